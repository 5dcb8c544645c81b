/*
 * Displays text messages flagged with the "link" attribute as ChatRowLindCard rows wrapped in
 * ChatLinkCardViewHolder. isForViewType decides which messages match, getEaseChatRow creates the
 * row for the given side, and createViewHolder receives that row's view with the click listener.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.ChatLinkCardViewHolder;
import com.sollario.doctor.chat.views.ChatRowLindCard;

public class ChatLinkCardAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Both conditions must hold, so a "link" attribute on a non-text message is ignored.
        return item.getType() == EMMessage.Type.TXT && item.getBooleanAttribute("link",false);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatRowLindCard(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatLinkCardViewHolder(view, itemClickListener);
    }
}
