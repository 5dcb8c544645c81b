/*
 * Shows a system notification whose text may contain the sender's user id, replacing that id with
 * the sender's nickname in the target group. The nickname comes from the locally cached group user
 * when DemoHelper has one. Otherwise the sender's profile is fetched from the chat server and
 * turned into an EaseUser. On the main thread that user is used to render the text and is inserted
 * into the local store, so later rows find it in the cache. Until the fetch succeeds, this row
 * sets nothing on the text view.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.widget.TextView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;

import java.util.Map;

/**
 * *系统消息
 *
 */
public class ChatRowNotification extends EaseChatRow {

    private TextView contentView;

    public ChatRowNotification(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.demo_row_notification, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        final EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // Cache lookup keyed by the sender id; a non-null result avoids the network fetch below.
        EaseUser easeUser = DemoHelper.getInstance().getGroupUserById(message.getFrom());
        if (easeUser != null) {
            GroupUserEntity parent = GroupUserEntity.parseParent(easeUser);

            // message.getTo() is the conversation target, used to pick the sender's nickname for
            // that group.
            String groupUserNick = parent.getGroupUserNick(message.getTo());
            setMessage(txtBody, groupUserNick);

        } else {
            EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{message.getFrom()},
                    new EMValueCallBack<Map<String, EMUserInfo>>() {
                        @Override
                        public void onSuccess(Map<String, EMUserInfo> value) {
                            // The view update and database insert are posted to the main thread
                            // before touching the view.
                            EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result map is keyed by user id; a missing entry leaves
                                    // the row unchanged and stores nothing.
                                    EMUserInfo parentEaseUser = value.get(message.getFrom());

                                    if (parentEaseUser != null) {
                                        EaseUser user = new EaseUser();
                                        user.setUsername(parentEaseUser.getUserId());
                                        user.setNickname(parentEaseUser.getNickName());
                                        user.setEmail(parentEaseUser.getEmail());
                                        user.setAvatar(parentEaseUser.getAvatarUrl());
                                        user.setBirth(parentEaseUser.getBirth());
                                        user.setGender(parentEaseUser.getGender());
                                        user.setExt(parentEaseUser.getExt());
                                        user.setSign(parentEaseUser.getSignature());
                                        // Every profile field is copied into an EaseUser so
                                        // parseParent receives the same type as for a cached user.
                                        GroupUserEntity parent = GroupUserEntity.parseParent(user);
                                        String groupUserNick = parent.getGroupUserNick(message.getTo());
                                        setMessage(txtBody, groupUserNick);

                                        //数据插入到数据库
                                        DemoHelper.getInstance().insert(parent);

                                    }
                                }
                            });

                        }

                        // Errors are ignored, so the text view keeps whatever it held before.
                        @Override
                        public void onError(int error, String errorMsg) {

                        }
                    });
        }

    }


    private void setMessage(EMTextMessageBody txtBody, String groupUserNick) {
        String message = txtBody.getMessage();
        String content = message;
        // Replacement happens only when a nickname was found and the body contains the sender id.
        // String.replace swaps every occurrence, so "u1 joined, welcome u1" with nickname "Nick"
        // becomes "Nick joined, welcome Nick". this.message is the row's message, while the local
        // message is the body text.
        if (groupUserNick != null && message.contains(this.message.getFrom())) {
            content = message.replace(this.message.getFrom(), groupUserNick);
        }
        contentView.setText(content);
    }
}
