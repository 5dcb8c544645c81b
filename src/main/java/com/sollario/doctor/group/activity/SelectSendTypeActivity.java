/*
 * Chooses which group members may see a medical record before it is shared to a group. The group,
 * record id and record name come from the Intent. `initData` asks `detailViewModel` for the group,
 * and its observer stores it and selects the owner by default. The radio group switches between a
 * preset of the owner only and a preset of the owner plus admins, rebuilding `selectUser` each
 * time; a separate row opens `GroupUserSelectActivity` for a manual choice. The next-step button
 * opens `SendGroupDialog`, and confirming it adds the current user, posts an `AnyEvent` with code
 * 14 carrying the record, and closes this screen and two record screens.
 */
package com.sollario.doctor.group.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.common.db.entity.SendBingLiBean;
import com.sollario.doctor.common.dialog.DoubleDialog;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.contact.viewmodels.GroupContactViewModel;
import com.sollario.doctor.group.dialog.SendGroupDialog;
import com.sollario.doctor.group.viewmodels.GroupDetailViewModel;
import com.sollario.doctor.home.activity.MyBingLiActivity;
import com.sollario.doctor.model.AnyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectSendTypeActivity extends BaseInitActivity {

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @OnClick({R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_step:
                showSendDialog();
                break;
        }
    }

    enum Type {
        OWNER_OR_ADMIN, OWNER, OTHER
    }

    private GroupContactViewModel contactViewModel;
    /**
     * Holds the uids of the members chosen to see the record; the radio presets only append to it,
     * so each switch clears it first.
     */
    private List<String> selectUser = new ArrayList<>(); //选中可见成员
    @BindView(R.id.cl_selet)
    ConstraintLayout radioButton;
    @BindView(R.id.rg)
    RadioGroup radioGroup;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;

    private String conversationId;
    private String medicalId;
    private GroupDetailViewModel detailViewModel;
    private EMGroup emGroup;
    private int maxVisit;
    private String mediacalName;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我的病历");
        // The list is reset before either preset runs, so switching options never stacks owners
        // and admins from an earlier choice.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            resetSelet();
            switch (i) {
                case R.id.rb_owner:
                    seletOwner();
                    break;
                case R.id.rb_owneroradmin:
                    selecAdOrOwner();
                    break;
            }
        });

        // Passes the group and record extras to the member picker, which is started through the
        // launcher registered below.
        radioButton.setOnClickListener(v -> {
            Intent intent = new Intent(SelectSendTypeActivity.this, GroupUserSelectActivity.class);
            intent.putExtra("group_id", conversationId);
            intent.putExtra("medical_id", medicalId);
            intent.putExtra("medical_name", mediacalName);
            try {
                memberPickLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
            }
        });
    }

    /**
     * Registered as a field initializer, so registration happens when the activity is constructed,
     * before it can be started.
     */
    private ActivityResultLauncher<Intent> memberPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {

    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sendtype;
    }

    private void resetSelet() {
        selectUser.clear();
    }

    /**
     * If the detail observer has not delivered the group yet, it is fetched from the local
     * EMClient group manager. The owner goes in first, then the admins: an owner with two admins
     * gives a count of 3.
     */
    private void selecAdOrOwner() {
        if (emGroup == null) {
            emGroup = EMClient.getInstance().groupManager().getGroup(conversationId);
        }
        selectUser.add(emGroup.getOwner());
        selectUser.addAll(emGroup.getAdminList());
        setmTvSelectNum(selectUser.size());
    }

    private void seletOwner() {
        if (emGroup == null) {
            emGroup = EMClient.getInstance().groupManager().getGroup(conversationId);
        }
        //只添加群主
        selectUser.add(emGroup.getOwner());
        setmTvSelectNum(selectUser.size());
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras are read here rather than in `initView`; the click handlers that use them run
        // only later.
        conversationId = getIntent().getStringExtra("group_id");
        medicalId = getIntent().getStringExtra("medical_id");
        mediacalName = getIntent().getStringExtra("medical");
        contactViewModel = new ViewModelProvider(this).get(GroupContactViewModel.class);
        detailViewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);
        detailViewModel.getGroupObservable().observe(this, emGroupResource -> parseResource(emGroupResource, new OnResourceParseCallback<EMGroup>(true) {
            @Override
            public void onSuccess(EMGroup data) {
                // Stores the group from the view model so the selection methods and the dialog use
                // it without a lookup.
                emGroup = data;
                // 默认选中群主
                seletOwner();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
            }
        }));
        // This request is what triggers the observer above; the observer must be attached first so
        // the result is not missed.
        detailViewModel.getGroup(conversationId);
        loadGrouMember();


    }


    //获取群成员
    private void loadGrouMember() {
        contactViewModel.getGroupMemberNoUser(conversationId);
    }


    public void setmTvSelectNum(int num) {
        // Formats the count into the `select_num` string resource.
        mTvSelectNum.setText(getString(R.string.select_num, num));
    }

    //弹出发送可见提示框
    private void showSendDialog() {
        //获取群组所有成员
        List<String> groupUid = PreferenceManager.getInstance().getGroupUid(conversationId, App.getInstance());

        // The dialog is shown only when at least one member is selected; otherwise a toast asks
        // the user to choose.
        if (selectUser.size() > 0) {
            SendGroupDialog dialog = new SendGroupDialog(this, mediacalName, emGroup.getGroupName(), groupUid, emGroup.getGroupId(), selectUser.size());
            dialog.setInnerListener(new DoubleDialog.InnerListener() {
                @Override
                public void ok() {
                    if (selectUser == null || selectUser.isEmpty()) {
                        return;
                    }
                    SendBingLiBean bingLiBean = new SendBingLiBean();
                    // Adds the sender's own uid to the allowed list, so the record is visible to
                    // the person sharing it.
                    selectUser.add(UserVoUtil.getUserInfo().getUid());
                    bingLiBean.setAllowUidList(selectUser);
                    bingLiBean.setId(medicalId);
                    bingLiBean.setMedicalName(mediacalName);
                    bingLiBean.setUid(UserVoUtil.getUserInfo().getUid());
                    EventBus.getDefault().post(new AnyEvent(14, bingLiBean));

                    // Closes the record list and record detail screens through the app's lifecycle
                    // callbacks, then this screen, so the user leaves the whole sharing flow.
                    App.getInstance().getLifecycleCallbacks().finishTarget(MyBingLiActivity.class);
                    App.getInstance().getLifecycleCallbacks().finishTarget(BingLiDetailActivity.class);
                    finish();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            dialog.show();
        } else {
            ToastUtils.showLong("请选择可见成员");
        }
    }


}
