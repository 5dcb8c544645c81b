/*
 * Draws every IMAGE message with an EaseChatRowImage and binds it with an EaseImageViewHolder. The
 * delegate can be created bare, or with a click listener and a list item style that are handed to
 * the base class.
 */
package com.sollario.doctor.chat.delegates;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.chat.viewholder.EaseImageViewHolder;
import com.sollario.doctor.chat.views.EaseChatRowImage;

public class EaseImageAdapterDelegate extends EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder> {

    /**
     * Leaves the listener and the item style at whatever defaults the base class sets.
     */
    public EaseImageAdapterDelegate() {

    }

    /**
     * Passes the listener and style straight to the base delegate, which then holds them for the
     * rows it creates.
     */
    public EaseImageAdapterDelegate(MessageListItemClickListener itemClickListener,
                                    EaseMessageListItemStyle itemShowType) {
        super(itemClickListener, itemShowType);
    }

    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Only the message type is tested, so sent and received images match whatever their
        // attributes.
        return item.getType() == EMMessage.Type.IMAGE;
    }

    @Override
    protected EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new EaseChatRowImage(parent.getContext(), isSender);
    }

    @Override
    protected EaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new EaseImageViewHolder(view, itemClickListener);
    }

}
