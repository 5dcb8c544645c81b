/*
 * Shows the doctor, hospital, group name and introduction of a group from a GroupOrderInfoBean
 * passed in the intent, and turns a paid-join request into navigation to the order screen.
 * initView creates the UserViewModel and observes its DPG order result. The pay dialog's ok
 * callback calls getDpgOrder, which feeds that observable, and a successful result carrying an
 * order opens PayGroupOrderActivity. goChat confirms through updateGroup that the current user is
 * in the group before opening ChatActivity. Taps on tv_action go to joinGroupOrPay.
 */
package com.sollario.doctor.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.utils.AntiShake;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.image.ImageLoaderUtil;
import com.sollario.doctor.me.viewmodels.UserViewModel;
import com.sollario.doctor.pay.bean.DpgOrderBean;
import com.sollario.doctor.pay.bean.GroupOrderInfoBean;
import com.sollario.doctor.pay.dialog.PayDialog;
import com.sollario.doctor.utils.IntentUtils;

import java.util.List;

public class PayJoinGroupActivity extends BaseInitActivity {

    /**
     * Set once in initData; showPayDialog and goChat read its gid, so both need the intent extra
     * to have been present.
     */
    private GroupOrderInfoBean groupOrderInfo;
    private String gid;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hosname_dept)
    TextView tvHosNameDept;
    @BindView(R.id.img_head)
    ImageView imageView;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_gourp_desc)
    TextView tvGourpDesc;
    @BindView(R.id.tv_pay_number)
    TextView tvPayNumber;

    private UserViewModel mUserViewModel;

    @BindView(R.id.tv_action)
    TextView tvGo;
    /**
     * Static, so one AntiShake is shared by every instance of this activity; when check() returns
     * true the dialog's ok tap sends no request.
     */
    protected static AntiShake util = new AntiShake();
    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra under "group_id" holds the whole bean, not just an id; if it is absent this is
        // null and setUiData leaves every view unchanged.
        groupOrderInfo=(GroupOrderInfoBean)getIntent().getSerializableExtra("group_id");
        setUiData(groupOrderInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payjoingroup;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("付费入群");
        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // order results are delivered only while the activity is active.
        mUserViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        mUserViewModel.getDpgOrderInfoObs().observe(this, new Observer<Resource<Result<DpgOrderBean>>>() {
            @Override
            public void onChanged(Resource<Result<DpgOrderBean>> resource) {
                parseResource(resource, new OnResourceParseCallback<Result<DpgOrderBean>>() {
                    @Override
                    public void onSuccess(Result<DpgOrderBean> data) {
                        // A result whose isSuccess is false is ignored here; a successful result
                        // without an order bean shows the server message instead of navigating.
                        if (data.isSuccess()) {
                            DpgOrderBean dpgOrderBean = data.getResult();
                            if (null != dpgOrderBean) {
                                IntentUtils.startPayGroupOrderActivity(PayJoinGroupActivity.this, dpgOrderBean);
                            } else {
                                ToastUtils.showLong(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }
                });
            }
        });
    }

    /**
     * tvPayNumber is not filled here; only the avatar, the two HTML lines, the group name and the
     * introduction come from the bean.
     */
    private void setUiData(GroupOrderInfoBean uiData) {
        if(uiData!=null){
            String uid = uiData.getDoctorUid();
            // The avatar URL is built from the doctor's uid, not read from the bean.
            ImageLoaderUtil.getInstance().loadImage(this, EaseCommonUtils.getBaseAvatarUrl(uid), imageView);

            setNameAndTitle( uiData.getDoctorName(),uiData.getTitle());

            setHosAndDept(uiData.getHospitalName(),uiData.getDeptName());

            tvGroupName.setText(uiData.getGname());

            tvGourpDesc.setText(uiData.getIntroduction());
        }
    }
    private void setNameAndTitle(String s,String s1){
        // Bold first part, two tabs, then the second part: "Li" and "Chief" become
        // "<b>Li</b>\t\tChief", shown as a bold name followed by the title.
        s="<b>"+s+"</b>"+"\t\t" + s1;
        tvName.setText(HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
    private void setHosAndDept(String s,String s1){
        s="<b>"+s+"</b>"+"\t\t" + s1;
        tvHosNameDept.setText(HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    @OnClick({R.id.tv_action})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_action) {
            joinGroupOrPay();
        }
    }

    private void joinGroupOrPay() {
    }

    private void showPayDialog() {
        PayDialog payDialog = new PayDialog(this);
        payDialog.setInnerListener(new PayDialog.InnerListener() {
            @Override
            public void ok() {
                if (util.check()) {
                    return;
                }
                // The order result does not come back here; it arrives through the observer
                // registered in initView.
                getDpgOrder(groupOrderInfo.getGid());
            }
        });
        payDialog.show();

    }
    private void goChat(){
        String gid=groupOrderInfo.getGid();
        updateGroup(gid, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup value) {
                // The SDK member list excludes the owner and admins, so it is expected to hold
                // memberCount minus admins minus one: with 10 members and 2 admins that is 7, and
                // a list of 5 triggers the server fetch.
                List<String>   groupMemberUidList = value.getMembers();
                //如果群成员人数不对，就重新去请求一次
                if (groupMemberUidList.size() < value.getMemberCount()
                        - value.getAdminList().size() - 1) {
                    groupMemberUidList = getAllGroupMemberByServer(value.getGroupId());
                }
                // Admins and then the owner are put at the front, so the membership check below
                // covers every role, with the owner at index 0.
                groupMemberUidList.addAll(0, value.getAdminList());
                groupMemberUidList.add(0, value.getOwner());
                if (groupMemberUidList.contains(UserVoUtil.getUserInfo().getUid())) {
                    // The group callback may arrive off the main thread, so the switch to
                    // ChatActivity is posted to the main thread.
                    EaseThreadManager.getInstance().runOnMainThread(() ->ChatActivity.actionStart(PayJoinGroupActivity.this,  groupOrderInfo.getGid(), 2));
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.group_join_group_fail));

                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // Only error code 600 shows the join-failure toast; any other error ends silently.
                if (error == 600) {
                    EaseThreadManager.getInstance().runOnMainThread(() ->ToastUtils.showLong(getResources().getString(R.string.group_join_group_fail)));
                }
            }
        });
    }

    private void getDpgOrder(String gid) {
        mUserViewModel.getDpgOrderInfo(gid);
    }

}
