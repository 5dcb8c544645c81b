package com.hyphenate.easeui.delegate;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * One kind of message row of the message list: which messages it shows
 * ({@link #isForViewType}), the row view ({@link #getEaseChatRow}) and its holder
 * ({@link #createViewHolder}). Delegates are registered on the message list
 * ({@code EaseChatMessageListLayout.addDelegate} or {@code EaseMessageAdapter.addDelegate}).
 */
public abstract class EaseMessageAdapterDelegate<T, VH extends EaseBaseRecyclerViewAdapter.ViewHolder<T>> {
    private MessageListItemClickListener mItemClickListener;
    private EaseMessageListItemStyle mItemStyle;

    public EaseMessageAdapterDelegate() {
    }

    public EaseMessageAdapterDelegate(MessageListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public EaseMessageAdapterDelegate(MessageListItemClickListener itemClickListener,
                                      EaseMessageListItemStyle itemStyle) {
        this.mItemClickListener = itemClickListener;
        this.mItemStyle = itemStyle;
    }

    /**
     * Whether this delegate shows the item.
     */
    public abstract boolean isForViewType(T item, int position);

    /**
     * A new row view for sent (isSender) or received messages.
     */
    protected abstract EaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender);

    /**
     * The holder of a row made by {@link #getEaseChatRow}.
     */
    protected abstract VH createViewHolder(View view, MessageListItemClickListener itemClickListener);

    /**
     * Makes the row and its holder; the adapter is the list showing them.
     */
    public VH onCreateViewHolder(ViewGroup parent, boolean isSender, Object adapter) {
        // Rows already created keep the style and listener they received here; later setters only
        // affect rows made afterwards.
        EaseChatRow row = getEaseChatRow(parent, isSender);
        row.setItemStyle(mItemStyle);
        row.setItemClickListener(mItemClickListener);
        // The row gets its style, listener and adapter before the holder is built around it.
        row.setAdapter(adapter);
        VH holder = createViewHolder(row, mItemClickListener);
        // Only an EaseChatRowViewHolder receives the adapter and style; any other holder gets just
        // the listener through createViewHolder.
        if (holder instanceof EaseChatRowViewHolder) {
            ((EaseChatRowViewHolder) holder).setAdapter(adapter);
            ((EaseChatRowViewHolder) holder).setItemStyle(mItemStyle);
        }
        return holder;
    }

    /**
     * By default, binding just hands the item and position to the holder.
     */
    public void onBindViewHolder(VH holder, int position, T item) {
        holder.setData(item, position);
    }

    public void setListItemClickListener(MessageListItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public MessageListItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemStyle(EaseMessageListItemStyle itemStyle) {
        this.mItemStyle = itemStyle;
    }

    public EaseMessageListItemStyle getItemStyle() {
        return mItemStyle;
    }
}
