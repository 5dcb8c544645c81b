package com.hyphenate.easeui.modules.chat.presenter;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.constants.EaseConstant;
import com.hyphenate.easeui.manager.EaseThreadManager;

/**
 * Sends messages to one conversation (set with {@link #setupWithToUser(int, String)}) and tells
 * the attached view how each send ended, on the main thread.
 */
public class EaseHandleMessagePresenterImpl {
    private int chatType = EaseConstant.CHATTYPE_SINGLE;
    private String toChatUsername;
    private IHandleMessageView mView;

    /**
     * The screen the results go to.
     */
    public interface IHandleMessageView {
        /**
         * Called before each message is sent, to add extension attributes.
         */
        default void addMsgAttrsBeforeSend(EMMessage message) {
        }

        void sendMessageFinish(EMMessage message);

        void sendMessageFail(EMMessage message, int code, String error);

        /**
         * The message was created but could not be built (empty text, no recipient).
         */
        default void createMessageError(int code, String message) {
        }
    }

    public void attachView(IHandleMessageView view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * The conversation messages go to: chat type (EaseConstant.CHATTYPE_*) and the user, group or
     * room id.
     */
    public void setupWithToUser(int chatType, String toChatUsername) {
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
    }

    public int getChatType() {
        return chatType;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(toChatUsername)) {
            if (mView != null) {
                mView.createMessageError(-1, TextUtils.isEmpty(content) ? "empty message" : "no recipient");
            }
            return;
        }
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * Sends the message to this presenter's conversation type; a message without a recipient
     * goes to this conversation.
     */
    public void sendMessage(final EMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getTo() == null) {
            message.setTo(toChatUsername);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (mView != null) {
            mView.addMsgAttrsBeforeSend(message);
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    if (mView != null) {
                        mView.sendMessageFinish(message);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                EaseThreadManager.getInstance().runOnMainThread(() -> {
                    if (mView != null) {
                        mView.sendMessageFail(message, code, error);
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
