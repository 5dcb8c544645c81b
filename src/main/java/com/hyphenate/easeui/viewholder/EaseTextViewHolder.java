/*
 * Wraps an EaseChatRowText as a list holder. When a received message is handled, it also sends a
 * read acknowledgement for a one-to-one message that is not yet acknowledged, unless the kit is
 * set to acknowledge through the send channel.
 */
package com.hyphenate.easeui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

/**
 * The holder of plain text rows; a received one-to-one text is acknowledged as read when shown.
 */
public class EaseTextViewHolder extends EaseChatRowViewHolder {

    public EaseTextViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    public static EaseChatRowViewHolder create(ViewGroup parent, boolean isSender,
                                               MessageListItemClickListener itemClickListener) {
        // The isSender flag fixes the row's side when the row is built, so a holder made here lays
        // out every message on that one side.
        return new EaseTextViewHolder(new EaseChatRowText(parent.getContext(), isSender), itemClickListener);
    }

    @Override
    protected void handleReceiveMessage(EMMessage message) {
        super.handleReceiveMessage(message);
        // Group and chat-room messages are skipped. A message whose isAcked() is already true is
        // skipped too, so binding it again sends nothing.
        if (!EaseIM.getInstance().getConfigsManager().enableSendChannelAck()
                && message.getChatType() == EMMessage.ChatType.Chat && !message.isAcked()) {
            try {
                // A failed acknowledgement is only printed, so showing the row goes on.
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
