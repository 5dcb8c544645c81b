package com.hyphenate.easeui.manager;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;

/**
 * Knows the local conversation that collects system notifications (group invitations,
 * applications, ...).
 */
public class EaseSystemMsgManager {

    /** id of the conversation that holds system notifications */
    private static final String SYSTEM_CONVERSATION_ID = "em_system";

    private static EaseSystemMsgManager instance;

    private EaseSystemMsgManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized EaseSystemMsgManager getInstance() {
        if (instance == null) {
            instance = new EaseSystemMsgManager();
        }
        return instance;
    }

    /**
     * Answers false for a null conversation; otherwise true only when the id is exactly
     * "em_system".
     */
    public boolean isSystemConversation(EMConversation conversation) {
        return conversation != null && TextUtils.equals(SYSTEM_CONVERSATION_ID, conversation.conversationId());
    }
}
