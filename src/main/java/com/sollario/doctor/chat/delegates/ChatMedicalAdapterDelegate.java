/*
 * Maps text messages carrying a true "medical" attribute to ChatRowMedical rows held by
 * ChatMedicalViewHolder. getEaseChatRow builds the row for the sender or receiver side, and
 * createViewHolder wraps that row's view together with the click listener.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.ChatMedicalViewHolder;
import com.sollario.doctor.chat.views.ChatRowMedical;

public class ChatMedicalAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // The attribute defaults to false when absent, so plain text messages without it are not
        // claimed by this delegate.
        return item.getType() == EMMessage.Type.TXT && item.getBooleanAttribute("medical",false);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatRowMedical(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatMedicalViewHolder(view, itemClickListener);
    }
}
