package com.sollario.doctor.chat.viewholder;

import android.view.View;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;

/**
 * Row holder for notification messages, with no click behaviour of its own.
 */
public class ChatNotificationViewHolder extends EaseChatRowViewHolder {

    public ChatNotificationViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }


}
