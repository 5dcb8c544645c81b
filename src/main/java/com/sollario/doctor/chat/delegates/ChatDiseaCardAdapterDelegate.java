/*
 * Renders text messages marked with the "group_disease" attribute as ChatRowDiseaCard rows bound
 * through ChatGroupDiseaViewHolder. isForViewType selects the messages, getEaseChatRow builds the
 * view for the given side, and createViewHolder wraps it.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.ChatGroupDiseaViewHolder;
import com.sollario.doctor.chat.views.ChatRowDiseaCard;

//群患者
public class ChatDiseaCardAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Only the type and this one attribute are checked. A text message that also carries
        // another card flag, such as "group" or "medical", still matches here.
        return item.getType() == EMMessage.Type.TXT && item.getBooleanAttribute("group_disease",false);
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new ChatRowDiseaCard(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new ChatGroupDiseaViewHolder(view, itemClickListener);
    }
}
