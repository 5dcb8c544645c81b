/*
 * Wraps a ChatRowChain row view in a chat row view holder. create builds the row for the sender or
 * receiver side and passes the click listener through. Bubble taps get only the base holder's
 * handling.
 */
package com.sollario.doctor.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.sollario.doctor.chat.views.ChatRowChain;

public class ChatChainHolder extends EaseChatRowViewHolder {
    public ChatChainHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }

    public static ChatChainHolder create(ViewGroup parent, boolean isSender,
                                         MessageListItemClickListener itemClickListener) {
        View itemView = new ChatRowChain(parent.getContext(), isSender);
        return new ChatChainHolder(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
    }
}
