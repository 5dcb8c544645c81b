package com.hyphenate.easeui.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

/**
 * Taps on the parts of a message row. Each method answers true when it handled the tap itself;
 * all of them default to "not handled", so a caller implements only those it needs.
 */
public interface MessageListItemClickListener {

    default boolean onBubbleClick(EMMessage message) {
        return false;
    }

    default boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    /**
     * Avatar taps return nothing, so unlike the bubble callbacks they have no "handled" answer.
     */
    default void onUserAvatarClick(String username) {
    }

    default void onUserAvatarLongClick(String username) {
    }

    /**
     * The failed-status mark of a sent message was tapped.
     */
    default boolean onResendClick(EMMessage message) {
        return false;
    }
}
