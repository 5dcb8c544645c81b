/*
 * Renders merged-forward messages. isForViewType claims messages of type COMBINE, getEaseChatRow
 * draws them with an EaseChatRowCombine built for the sender or receiver side, and
 * createViewHolder binds that row through a ChatCombineViewHolder.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.ChatCombineViewHolder;
import com.sollario.doctor.chat.views.EaseChatRowCombine;

//合并转发自定义布局
public class ChatCombineAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // No extension attribute is consulted, so sent and received COMBINE messages are both
        // claimed here.
        return item.getType() == EMMessage.Type.COMBINE;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new EaseChatRowCombine(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatCombineViewHolder(view, itemClickListener);
    }
}
