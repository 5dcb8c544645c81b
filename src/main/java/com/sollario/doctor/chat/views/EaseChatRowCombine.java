/*
 * Shows a merged forward message as a fixed heading plus the summary text stored in the combine
 * body, with emoji codes turned into images by EaseSmileUtils. Nothing is set when the message is
 * null or its body is not a combine body.
 */
package com.sollario.doctor.chat.views;

import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import com.hyphenate.chat.EMCombineMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.sollario.doctor.R;

/**
 * 聊天的合并消息
 *
 */
public class EaseChatRowCombine extends EaseChatRow {
    protected TextView tvChatSummary;
    protected TextView contentView;

    public EaseChatRowCombine(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    public EaseChatRowCombine(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // The layout choice uses showSenderType from the base row, not isSender as the other rows
        // here do.
        inflater.inflate(showSenderType ? R.layout.ease_row_sent_combine : R.layout.ease_row_received_combine, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        tvChatSummary = findViewById(R.id.tv_chat_summary);
    }

    @Override
    protected void onSetUpView() {
        if (message != null && message.getBody() instanceof EMCombineMessageBody) {
            EMCombineMessageBody messageBody = (EMCombineMessageBody) message.getBody();
            Spannable span = EaseSmileUtils.getSmiledText(context, messageBody.getSummary());
            // 设置内容到tvChatSummary
            tvChatSummary.setText(span, TextView.BufferType.SPANNABLE);
            // The heading is a fixed string, whatever the forwarded messages contain.
            contentView.setText("群聊的聊天记录");
        }
    }

}
