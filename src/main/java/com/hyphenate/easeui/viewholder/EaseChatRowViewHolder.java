package com.hyphenate.easeui.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * The holder of an {@link EaseChatRow}. Taps on the bubble go first to the list's
 * {@link MessageListItemClickListener}; when it does not handle them, {@link #onBubbleClick}
 * (overridden by the kinds of rows) does.
 */
public class EaseChatRowViewHolder extends EaseBaseRecyclerViewAdapter.ViewHolder<EMMessage> {
    private final MessageListItemClickListener mItemClickListener;
    /**
     * This is the listener the row receives. It asks the list's listener first and falls back to
     * this holder's methods.
     */
    private final MessageListItemClickListener rowListener;
    private EaseChatRow chatRow;
    private EMMessage message;
    private Object adapter;
    private EaseMessageListItemStyle itemStyle;

    public EaseChatRowViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView);
        this.mItemClickListener = itemClickListener;
        this.rowListener = new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                // A true result from the list's listener means it handled the tap, so the holder's
                // fallback does not run.
                if (mItemClickListener != null && mItemClickListener.onBubbleClick(message)) {
                    return true;
                }
                EaseChatRowViewHolder.this.onBubbleClick(message);
                // Reports the tap as handled whether or not an override did anything.
                return true;
            }

            @Override
            public boolean onBubbleLongClick(View v, EMMessage message) {
                // Long clicks have no fallback in the holder; without a listener they report
                // false.
                return mItemClickListener != null && mItemClickListener.onBubbleLongClick(v, message);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (mItemClickListener != null) {
                    mItemClickListener.onUserAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (mItemClickListener != null) {
                    mItemClickListener.onUserAvatarLongClick(username);
                }
            }

            @Override
            public boolean onResendClick(EMMessage message) {
                if (mItemClickListener != null && mItemClickListener.onResendClick(message)) {
                    return true;
                }
                EaseChatRowViewHolder.this.onResendClick(message);
                return true;
            }
        };
    }

    @Override
    public void initView(View itemView) {
        // If the view is not an EaseChatRow, chatRow stays null and setData only records the
        // message.
        if (itemView instanceof EaseChatRow) {
            chatRow = (EaseChatRow) itemView;
        }
    }

    @Override
    public void setData(EMMessage item, int position) {
        this.message = item;
        if (chatRow != null) {
            // setAdapter and setItemStyle must run before setData, since setUpView receives their
            // values.
            chatRow.setAdapter(adapter);
            chatRow.setUpView(item, position, rowListener, itemStyle);
        }
        // Any direction other than RECEIVE counts as sent. A null item runs neither hook.
        if (item != null && item.direct() == EMMessage.Direct.RECEIVE) {
            handleReceiveMessage(item);
        } else if (item != null) {
            handleSendMessage(item);
        }
    }

    /**
     * The adapter and the style the row is shown with; set by the delegate that made this holder.
     */
    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }

    public void setItemStyle(EaseMessageListItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public EaseChatRow getChatRow() {
        return chatRow;
    }

    public EMMessage getMessage() {
        return message;
    }

    public MessageListItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * The bubble was tapped and the list's listener left it; rows with an action override this.
     */
    public void onBubbleClick(EMMessage message) {
    }

    /**
     * The failed mark of a sent message was tapped: sends it again.
     */
    public void onResendClick(EMMessage message) {
        if (message == null) {
            return;
        }
        // The status is reset to CREATE before sending again, and the row is redrawn afterwards so
        // it no longer shows the earlier status.
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        if (chatRow != null) {
            chatRow.updateView(message);
        }
    }

    /**
     * A received message is being shown.
     */
    protected void handleReceiveMessage(EMMessage message) {
    }

    /**
     * A sent message is being shown.
     */
    protected void handleSendMessage(EMMessage message) {
    }
}
