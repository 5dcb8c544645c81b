/*
 * Holds combined-message rows. create builds an EaseChatRowCombine view for the given side. A
 * bubble tap runs the base click handling first, then opens the chat record screen for that
 * message.
 */
package com.sollario.doctor.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.sollario.doctor.chat.views.EaseChatRowCombine;
import com.sollario.doctor.utils.IntentUtils;

/**
 * 合并消息
 */
public class ChatCombineViewHolder extends EaseChatRowViewHolder {


    public ChatCombineViewHolder(View view, MessageListItemClickListener itemClickListener) {
        super(view, itemClickListener);
    }

    public static ChatCombineViewHolder create(ViewGroup parent, boolean isSender,
                                               MessageListItemClickListener itemClickListener) {
        View itemView = new EaseChatRowCombine(parent.getContext(), isSender);
        return new ChatCombineViewHolder(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // The whole message is passed on, so the record screen can read the combined content from
        // it.
        super.onBubbleClick(message);
        //跳转到聊天记录列表
        IntentUtils.startChatCombineActivity(getContext(), message);

    }
}
