/*
 * Success screen after a group payment. When shown, it closes the confirm-order and join-group
 * screens still on the stack, then lets the user open the paid group's chat. The group id arrives
 * as the "group_id" extra and feeds the chat button's membership check.
 */
package com.sollario.doctor.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.sollario.doctor.App;
import com.sollario.doctor.R;
import com.sollario.doctor.base.BaseInitActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.utils.UserVoUtil;

import java.util.List;

public class PayGroupFinshActivity extends BaseInitActivity {

    private String groupId;

    @Override
    protected void initSystemFit() {
        super.initSystemFit();
        setFitSystemForTheme(true, R.color.c_19a3ae);
        setStatusBarTextColor(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_group_finish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("支付成功");

        // close() is called rather than finish() because PayGroupOrderActivity overrides finish()
        // to ask about abandoning payment; close() ends it without that dialog.
        Activity activity = App.getInstance().getLifecycleCallbacks().targetActivity(PayGroupOrderActivity.class);
        if (activity != null) {
            PayGroupOrderActivity payGroupOrderActivity = (PayGroupOrderActivity) activity;
            if (payGroupOrderActivity != null)
                payGroupOrderActivity.close();
        }
        App.getInstance().getLifecycleCallbacks().finishTarget(PayJoinGroupActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("group_id");
    }

    @OnClick(R.id.tv_start_chat)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_chat:
                goChat();
                break;


        }
    }

    /**
     * Same membership check as the order list. The member list is refreshed from the server when
     * it holds fewer than memberCount minus admins minus the owner. The owner and admins are then
     * put in front, and the chat opens only if the current user's uid is found.
     */
    private void goChat() {

        updateGroup(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup value) {
                List<String> allMembers = value.getMembers();
                if (allMembers.size() < (value.getMemberCount() - value.getAdminList().size() - 1)) {
                    allMembers = getAllGroupMemberByServer(value.getGroupId());
                }

                allMembers.addAll(0, value.getAdminList());
                allMembers.add(0, value.getOwner());

                if (allMembers.contains(UserVoUtil.getUserInfo().getUid())) {

                    EaseThreadManager.getInstance().runOnMainThread(() -> ChatActivity.actionStart(PayGroupFinshActivity.this , groupId, 2));
                } else {
                    ToastUtils.showLong(getResources().getString(R.string.group_join_group_fail));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // Only error 600 gives feedback; other codes are ignored.
                if (error == 600) {
                    EaseThreadManager.getInstance().runOnMainThread(() -> ToastUtils.showLong(getResources().getString(R.string.group_join_group_fail)));
                }
            }
        });
    }
}
