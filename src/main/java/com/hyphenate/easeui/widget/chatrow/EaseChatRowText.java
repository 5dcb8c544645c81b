/*
 * Adds a single text view with a rounded background, coloured by side, as the bubble content. On
 * each bind it fills that view with the message text run through the smiley conversion, or with
 * the digest for other body types. A row style can override the text size and colour.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * The row of a plain text message; other messages without a row of their own show their digest
 * here.
 */
public class EaseChatRowText extends EaseChatRow {
    /**
     * Assigned in onInflateView while the superclass constructor runs, so it must not get a field
     * initializer, which would run afterwards and set it back.
     */
    protected TextView contentView;

    public EaseChatRowText(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowText(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#101010"));
        contentView.setMaxWidth(dp(240));
        contentView.setPadding(dp(10), dp(8), dp(10), dp(8));
        contentView.setTextIsSelectable(false);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(5));
        background.setColor(isSender ? Color.parseColor("#A6E3E8") : Color.WHITE);
        contentView.setBackground(background);
        // Added to the row itself; EaseChatRow then moves it into the bubble.
        addView(contentView);
    }

    /**
     * Nothing to find here: contentView is already kept from onInflateView.
     */
    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onSetUpView() {
        CharSequence text;
        if (message.getBody() instanceof EMTextMessageBody) {
            text = EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage());
        } else {
            text = EaseCommonUtils.getMessageDigest(message, context);
        }
        contentView.setText(text, TextView.BufferType.SPANNABLE);
        if (itemStyle != null) {
            if (itemStyle.getTextSize() > 0) {
                // The style's size is in pixels. A size of 0 or less keeps 15sp, and a colour of 0
                // keeps the default colour.
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemStyle.getTextSize());
            }
            if (itemStyle.getTextColor() != 0) {
                contentView.setTextColor(itemStyle.getTextColor());
            }
        }
    }
}
