/*
 * Opens the chat screen with an extra history message id, which ChatActivity forwards to its
 * fragment, and keeps the current group id set when it is destroyed.
 */
package com.sollario.doctor.chat.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 漫游消息页面
 */
public class ChatHistoryActivity extends ChatActivity {

    public static void actionStart(Context context, String conversationId, int chatType, String historyMsgId) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("history_msg_id", historyMsgId);
        context.startActivity(intent);
    }
}
