/*
 * Runs a group's management screen. It fetches the group's current settings, mirrors two of them
 * onto switches, and pushes each switch change to the server through UserViewModel. The group
 * arrives as a RequstGpReportEntity in the intent extra "group_id", and its groupId keys both the
 * first fetch and the retry. Each switch tap writes "1" or "0" into the shared entity, records
 * which switch is pending and calls updateGroup. The update observer then either clears that flag
 * and posts a group_change event, or flips the switch back through resetSwitch.
 */
package com.sollario.doctor.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.lxj.xpopup.core.BasePopupView;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.base.PageStatus;
import com.sollario.doctor.common.db.entity.GroupExtensionBean;
import com.sollario.doctor.common.db.entity.RequstGpReportEntity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.livedatas.LiveDataBus;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.utils.IntentUtils;
import com.zy.multistatepage.state.ErrorState;

public class GroupSettingActivity extends BaseInitActivity {

    @BindView(R.id.switch_group)
    Switch aSwitchFree;
    @BindView(R.id.switch_top)
    Switch aSwitchPublic;
    @BindView(R.id.tv_group_manager)
    TextView tvGroupManager;
    @BindView(R.id.root_layout)
    View rootLayout;
    /**
     * Shared by the fetch, the switch handlers and resetSwitch: the switches change it in place
     * and updateGroup sends the whole entity, while a successful fetch replaces it.
     */
    private RequstGpReportEntity requstGpReport;
    private UserViewModel userViewModel;
    private Boolean isFristCheck;

    /**
     * Set in pendingSwitch to mark which switch has a pending update: 1 is the free switch
     * (membersOnly), 2 is the public switch (isPublic).
     */
    private final static int PENDING_MEMBERS_ONLY = 1;
    private final static int PENDING_PUBLIC = 2;
    @BindView(R.id.rg_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_normal)
    RadioButton radioButtonFree;
    @BindView(R.id.rb_default)
    RadioButton radioButtonPay;
    @BindView(R.id.constraint_pay)
    ConstraintLayout payContainer;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private BasePopupView basePop;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    /**
     * Which switch has a request in flight, using the PENDING constants, with 0 meaning none; a
     * new tap overwrites it, so only the switch changed last can be rolled back.
     */
    private int pendingSwitch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("群管理");
        bindPageState(rootLayout);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra must be present, since the fetch below reads groupId from it.
        requstGpReport = (RequstGpReportEntity) getIntent().getSerializableExtra("group_id");

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Loading, success and error of the fetch map onto the page state bound to rootLayout; on
        // success the returned entity replaces the one from the intent and sets the switches.
        userViewModel.getGroupInfoObs().observe(this, new Observer<Resource<Result<RequstGpReportEntity>>>() {
            @Override
            public void onChanged(Resource<Result<RequstGpReportEntity>> resultResource) {
                parseResource(resultResource, new OnResourceParseCallback<Result<RequstGpReportEntity>>() {
                    @Override
                    public void onSuccess(Result<RequstGpReportEntity> requstGpReportEntityResult) {

                        if (requstGpReportEntityResult.isSuccess()) {
                            requstGpReport = requstGpReportEntityResult.getResult();
                            setSwitch(requstGpReport);
                            isFristCheck = true;

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The error page offers a retry that fetches again with the same groupId.
                        showPageState(PageStatus.ERROR, null, 0, true, new ErrorState.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                userViewModel.getGroupInfo(requstGpReport.groupId);
                            }
                        });
                    }

                    @Override
                    public void onLoading(Result<RequstGpReportEntity> data) {
                        super.onLoading(data);
                        showPageState(PageStatus.LODING, null, 0, true);
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        showPageState(PageStatus.SUCESS, null, 0, true);
                    }
                });
            }
        });
        userViewModel.getGroupInfo(requstGpReport.groupId);
        userViewModel.updateGroupObs().observe(this, new Observer<Resource<Result<Boolean>>>() {
            @Override
            public void onChanged(Resource<Result<Boolean>> booleanResult) {
                parseResource(booleanResult, new OnResourceParseCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> requstGpReportEntityResult) {
                        // A request that succeeds but returns false is treated as rejected, so the
                        // pending switch is flipped back; true clears the flag and posts
                        // group_change to its listeners.
                        if (requstGpReportEntityResult.isSuccess()) {
                            if (!requstGpReportEntityResult.getResult()) {
                                resetSwitch();
                            } else {
                                if (pendingSwitch == PENDING_MEMBERS_ONLY || pendingSwitch == PENDING_PUBLIC) {
                                    pendingSwitch = 0;
                                }
                                LiveDataBus.get().with("group_change").postValue(EaseEvent.create("group_change", EaseEvent.TYPE.GROUP));
                            }
                            // Whenever the server reports success, whatever the boolean, the group
                            // extension on the chat server is rewritten on an IO thread with a
                            // JSON object carrying the current user's id.
                            EaseThreadManager.getInstance().runOnIOThread(() -> {
                                try {
                                    GroupExtensionBean groupExtensionBean = new GroupExtensionBean();
                                    groupExtensionBean.setDoctorId(UserVoUtil.getUserInfo().getId());
                                    EMClient.getInstance().groupManager().updateGroupExtension(requstGpReport.groupId, GsonUtils.toJson(groupExtensionBean));
                                } catch (Exception e) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed request also rolls back the pending switch before the loading
                        // dialog is hidden.
                        resetSwitch();
                        dismissLoading();
                    }

                    @Override
                    public void onLoading(Result<Boolean> data) {
                        super.onLoading(data);
                        showLoading("提交中");
                    }

                    @Override
                    public void hideLoading() {
                        super.hideLoading();
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Flips back whichever switch pendingSwitch points to and brings the entity field in line with the
     * restored state. With no flag set, it only clears pendingSwitch.
     */
    private void resetSwitch() {
        if (pendingSwitch == PENDING_MEMBERS_ONLY) {
            boolean checked = aSwitchFree.isChecked();
            // setChecked does not fire the click listener, so restoring the switch does not send
            // another update.
            aSwitchFree.setChecked(!checked);
            requstGpReport.membersOnly = !aSwitchFree.isChecked() ? "0" : "1";
        } else if (pendingSwitch == PENDING_PUBLIC) {
            boolean checked = aSwitchPublic.isChecked();
            aSwitchPublic.setChecked(!checked);
            requstGpReport.isPublic = !aSwitchPublic.isChecked() ? "0" : "1";
        }
        pendingSwitch = 0;
    }

    private void setSwitch(RequstGpReportEntity entity) {
        // Only "1" turns a switch on and any other value leaves it off; a null field would throw
        // here.
        aSwitchFree.setChecked(entity.membersOnly.equals("1"));
        aSwitchPublic.setChecked(entity.isPublic.equals("1"));
    }


    @OnClick({R.id.switch_group, R.id.switch_top, R.id.tv_group_manager, R.id.tv_pay, R.id.tv_adddoc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_group:
                // A Switch toggles before its click listener runs, so isChecked already holds the
                // new state. For example, turning the free switch on sets membersOnly to "1" and
                // sends the entity; if the update fails, resetSwitch turns it off again and sets
                // "0".
                pendingSwitch = PENDING_MEMBERS_ONLY;
                if (aSwitchFree.isChecked()) {
                    requstGpReport.membersOnly = "1";
                } else {
                    requstGpReport.membersOnly = "0";
                }
                userViewModel.updateGroup(requstGpReport);
                break;
            case R.id.switch_top:
                // Same flow for the public switch, writing isPublic instead.
                pendingSwitch = PENDING_PUBLIC;
                if (aSwitchPublic.isChecked()) {
                    requstGpReport.isPublic = "1";
                } else {
                    requstGpReport.isPublic = "0";
                }
                userViewModel.updateGroup(requstGpReport);
                break;
            case R.id.tv_group_manager:
                // Both navigation targets receive only the group id.
                IntentUtils.startGroupAdminManagerActivity(mContext, requstGpReport.groupId);
                break;
            case R.id.tv_adddoc:
                IntentUtils.startGroupAddDocPickActivity(mContext, requstGpReport.groupId);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_settting;
    }
}
