/*
 * Turns text messages whose "group" attribute is true into ChatRowGroupCard rows held by
 * ChatGroupCardViewHolder. isForViewType chooses the messages, getEaseChatRow builds the row, and
 * createViewHolder receives that row's view.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.ChatGroupCardViewHolder;
import com.sollario.doctor.chat.views.ChatRowGroupCard;

public class ChatGroupCardAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Non-text messages are rejected before the attribute lookup, and an absent "group"
        // attribute defaults to false.
        return item.getType() == EMMessage.Type.TXT && item.getBooleanAttribute("group",false);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatRowGroupCard(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatGroupCardViewHolder(view, itemClickListener);
    }
}
