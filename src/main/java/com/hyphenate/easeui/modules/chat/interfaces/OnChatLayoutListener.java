package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * What happens in an EaseChatLayout: taps on messages, sending results and arriving messages.
 * Tap methods answer true when they handled the tap (the row's own action is then skipped).
 * Every method has a do-nothing default.
 */
public interface OnChatLayoutListener {

    default boolean onBubbleClick(EMMessage message) {
        return false;
    }

    default boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    default void onUserAvatarClick(String username) {
    }

    default void onUserAvatarLongClick(String username) {
    }

    /**
     * A message was sent.
     */
    default void onChatSuccess(EMMessage message) {
    }

    /**
     * Sending failed (or another error of the chat screen).
     */
    default void onChatError(int code, String errorMsg) {
    }

    /**
     * Sending the message failed; by default passed on to {@link #onChatError(int, String)}.
     */
    default void onChatError(int code, String errorMsg, EMMessage message) {
        onChatError(code, errorMsg);
    }

    /**
     * The other side started ("TypingBegin") or stopped ("TypingEnd") typing.
     */
    default void onOtherTyping(String action) {
    }

    /**
     * Messages of this conversation arrived (already shown in the list).
     */
    default void onMessageReceived(List<EMMessage> messages) {
    }
}
