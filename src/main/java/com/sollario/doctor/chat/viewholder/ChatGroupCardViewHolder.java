/*
 * Handles taps on group card messages. The card JSON in the group_content attribute is parsed,
 * then the group's data is refreshed. The refresh callback decides whether to open the group chat
 * or start the join flow in the hosting ChatActivity. parseResource forwards network results to a
 * hosting BaseActivity and does nothing under any other context.
 */
package com.sollario.doctor.chat.viewholder;

import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.sollario.doctor.App;
import com.sollario.doctor.base.BaseActivity;
import com.sollario.doctor.chat.activity.ChatActivity;
import com.sollario.doctor.common.db.entity.GroupCardBean;
import com.sollario.doctor.common.interfaceOrImplement.OnResourceParseCallback;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.utils.GroupManagerHelper;

/**
 * 诊所卡片
 */
public class ChatGroupCardViewHolder extends EaseChatRowViewHolder {

    private boolean isRequesting = false;

    public ChatGroupCardViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }


    /**
     * 网络结果解析
     */
    public <T> void parseResource(Resource<T> resource, OnResourceParseCallback<T> callback) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).parseResource(resource, callback);
        }
    }


    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // The attribute is cast to String. When parsing yields no bean, the tap does nothing
        // beyond the base handling.
        String content = (String) message.getAttributes().get("group_content");
        GroupCardBean bean = GsonUtils.fromJson(content, GroupCardBean.class);
        if (bean != null) {
            getClinicDetail(bean.getGid(), bean.getId());
        }
    }

    /**
     * 判断是否加入了该诊所，更新群资料
     *
     * @param gId 群id
     * @param id  分享的医生Id
     */
    private void getClinicDetail(String gId, String id) {
        // The callback's boolean decides the route: true opens the group chat, false starts the
        // pay check. UI work is posted to the main thread because the callback may run elsewhere.
        GroupManagerHelper.getInstance().updateGroup(gId, (value) -> {
            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (value) {
                        ChatActivity.actionStart(getContext(), gId, 2);
                    } else {
                        // Stores "share" as the join method in app-wide state before the pay check
                        // runs.
                        App.getInstance().joinMethod = "share";
                        // Under any other host context, a false result does nothing.
                        if (getContext() instanceof ChatActivity) {
                            ((ChatActivity) getContext()).checkGroupPay(gId, id);
                        }
                    }
                }
            });

        });
    }
}
