/*
 * Supplies the chat list row for text messages whose "customeChain" attribute is true.
 * isForViewType selects those messages, getEaseChatRow builds a ChatRowChain for the sending or
 * receiving side, and createViewHolder wraps that row's view in a ChatChainHolder.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.ChatChainHolder;
import com.sollario.doctor.chat.views.ChatRowChain;

public class ChatChainAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // A missing attribute reads as false, so only text messages that explicitly carry it
        // match.
        return item.getType() == EMMessage.Type.TXT && item.getBooleanAttribute("customeChain",false);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatRowChain(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatChainHolder(view, itemClickListener);
    }
}
