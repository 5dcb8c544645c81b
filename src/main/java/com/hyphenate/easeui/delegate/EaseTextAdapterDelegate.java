/*
 * Shows text messages. It claims each non-null message of type TXT and builds an EaseChatRowText
 * for the requested direction, wrapped in an EaseTextViewHolder that receives the click listener.
 * The base class onCreateViewHolder calls getEaseChatRow and then createViewHolder, and passes the
 * style and adapter to both.
 */
package com.hyphenate.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.viewholder.EaseTextViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

/**
 * Plain text messages. The message adapter also falls back on it for any message no registered
 * delegate claims (they show their digest).
 */
public class EaseTextAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    public EaseTextAdapterDelegate() {
    }

    public EaseTextAdapterDelegate(MessageListItemClickListener itemClickListener,
                                   EaseMessageListItemStyle itemStyle) {
        super(itemClickListener, itemStyle);
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // A null message is not claimed; in the message adapter it falls through to the fallback
        // type.
        return item != null && item.getType() == EMMessage.Type.TXT;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // The direction is fixed when the row is created, which is why sent and received rows get
        // separate view types.
        return new EaseChatRowText(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // The view is the row returned by getEaseChatRow.
        return new EaseTextViewHolder(view, itemClickListener);
    }
}
