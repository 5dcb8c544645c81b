/*
 * Picks a row kind for each message and builds its holder from the view type.
 * getItemNotEmptyViewType asks the registered delegates in turn and encodes the chosen one as
 * twice its index in typeDelegates, plus 1 for sent messages. getViewHolder decodes that number
 * back into a delegate and a direction. Messages no delegate claims use FALLBACK_TYPE plus the
 * same direction bit and are served by the text delegate. A listener or style set on the adapter
 * flows to delegates that have none or that still hold the previous adapter-wide one.
 */
package com.hyphenate.easeui.adapter;

import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.delegate.EaseMessageAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseTextAdapterDelegate;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of the message list. Each message is shown by the first registered delegate whose
 * isForViewType claims it (in the order they were added), or else by the plain text delegate.
 * Sent and received messages of one delegate get different view types, since their rows differ.
 */
public class EaseMessageAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {
    /**
     * Stays above every encoded delegate type, since 2 × index + 1 is below 100000 for any index
     * under 50000.
     */
    private static final int FALLBACK_TYPE = 100000;

    private final List<EaseMessageAdapterDelegate<EMMessage, ?>> delegates = new ArrayList<>();
    /**
     * Only grows, because removeDelegate leaves it untouched. An index, and so the view type built
     * from it, keeps pointing at the same delegate, and a delegate added again reuses its old
     * index.
     */
    private final List<EaseMessageAdapterDelegate<EMMessage, ?>> typeDelegates = new ArrayList<>();
    private final EaseTextAdapterDelegate fallbackDelegate = new EaseTextAdapterDelegate();
    private MessageListItemClickListener itemClickListener;
    private EaseMessageListItemStyle itemStyle;

    public EaseMessageAdapter() {
        // An empty message list shows no placeholder row.
        hideEmptyView(true);
    }

    /**
     * Registers a row kind; a delegate without its own click listener or style gets the list's.
     */
    public EaseMessageAdapter addDelegate(EaseMessageAdapterDelegate<EMMessage, ?> delegate) {
        // Null and already registered delegates are ignored.
        if (delegate != null && !delegates.contains(delegate)) {
            // Filled in at registration; later changes arrive through setListItemClickListener and
            // setItemStyle.
            if (delegate.getItemClickListener() == null) {
                delegate.setListItemClickListener(itemClickListener);
            }
            if (delegate.getItemStyle() == null) {
                delegate.setItemStyle(itemStyle);
            }
            delegates.add(delegate);
            if (!typeDelegates.contains(delegate)) {
                typeDelegates.add(delegate);
            }
            notifyDataSetChanged();
        }
        return this;
    }

    public void removeDelegate(EaseMessageAdapterDelegate<EMMessage, ?> delegate) {
        if (delegates.remove(delegate)) {
            notifyDataSetChanged();
        }
    }

    public List<EaseMessageAdapterDelegate<EMMessage, ?>> getDelegates() {
        return delegates;
    }

    /**
     * The listener given to the delegates registered without one (and to the text rows).
     */
    public void setListItemClickListener(MessageListItemClickListener listener) {
        MessageListItemClickListener old = this.itemClickListener;
        this.itemClickListener = listener;
        for (EaseMessageAdapterDelegate<EMMessage, ?> delegate : delegates) {
            // A delegate with its own listener keeps it. One still holding the previous
            // adapter-wide listener follows the change.
            if (delegate.getItemClickListener() == null || delegate.getItemClickListener() == old) {
                delegate.setListItemClickListener(listener);
            }
        }
        fallbackDelegate.setListItemClickListener(listener);
        notifyDataSetChanged();
    }

    public void setItemStyle(EaseMessageListItemStyle style) {
        EaseMessageListItemStyle old = this.itemStyle;
        this.itemStyle = style;
        for (EaseMessageAdapterDelegate<EMMessage, ?> delegate : delegates) {
            // Same rule as for the listener: only delegates without a style, or with the previous
            // adapter-wide one, are switched.
            if (delegate.getItemStyle() == null || delegate.getItemStyle() == old) {
                delegate.setItemStyle(style);
            }
        }
        fallbackDelegate.setItemStyle(style);
        notifyDataSetChanged();
    }

    public EaseMessageListItemStyle getItemStyle() {
        return itemStyle;
    }

    @Override
    public int getItemNotEmptyViewType(int position) {
        EMMessage message = getItem(position);
        // Example: a sent message claimed by the delegate at index 2 gets 2 × 2 + 1 = 5, a
        // received one gets 4, and an unclaimed sent one gets 100001.
        int sendBit = message != null && message.direct() == EMMessage.Direct.SEND ? 1 : 0;
        for (int i = 0; i < delegates.size(); i++) {
            // The first claiming delegate in registration order wins; the type number comes from
            // its typeDelegates index.
            if (delegates.get(i).isForViewType(message, position)) {
                return typeDelegates.indexOf(delegates.get(i)) * 2 + sendBit;
            }
        }
        return FALLBACK_TYPE + sendBit;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Decoding 5 gives a sender row of typeDelegates index 2. 100001 is odd as well, so the
        // fallback keeps its direction.
        boolean isSender = viewType % 2 == 1;
        EaseMessageAdapterDelegate<EMMessage, ?> delegate = viewType >= FALLBACK_TYPE
                ? fallbackDelegate : typeDelegates.get(viewType / 2);
        return delegate.onCreateViewHolder(parent, isSender, this);
    }

    /**
     * The position of the message with that id, or -1.
     */
    public int indexOf(String msgId) {
        if (mData == null || msgId == null) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            // Linear scan that returns the first match; a stored message with a null id never
            // matches.
            if (msgId.equals(mData.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
