package com.hyphenate.easeui.constants;

/**
 * Keys and values shared by the chat UI kit; the app's Constant extends it.
 */
public interface EaseConstant {

    /** chat type of a one-to-one conversation */
    int CHATTYPE_SINGLE = 1;
    /** chat type of a group conversation */
    int CHATTYPE_GROUP = 2;
    /** chat type of a chat room conversation */
    int CHATTYPE_CHATROOM = 3;

    /** intent extra holding the conversation id (user name, group id or chat room id) */
    String EXTRA_CONVERSATION_ID = "conversationId";
    /** intent extra holding one of the CHATTYPE_* values */
    String EXTRA_CHAT_TYPE = "chatType";
}
