/*
 * Builds, in code, a chat input bar: a rounded white text box that takes the spare width, with a
 * send button to its right. A text watcher keeps the button enabled only while the text has a
 * non-blank character. A tap clears the box and then passes the text, unchanged, to the
 * OnSendListener.
 */
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hyphenate.util.DensityUtil;

/**
 * The input bar of a chat screen: a text box and a send button, enabled while there is text.
 * The send button hands the text to the listener and empties the box.
 */
public class EaseChatInputMenu extends LinearLayout {
    private final EditText editText;
    private final Button sendButton;
    private OnSendListener onSendListener;

    public interface OnSendListener {
        void onSendMessage(String content);
    }

    public EaseChatInputMenu(@NonNull Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        // 8dp in pixels, reused for the bar's padding, the text box's padding (half of it
        // vertically) and the button's left margin.
        int pad = DensityUtil.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);

        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The box grows with its text up to four lines and scrolls after that.
        editText.setMaxLines(4);
        editText.setMinHeight(DensityUtil.dip2px(context, 40));
        editText.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dip2px(context, 5));
        editText.setBackground(background);
        // Width 0 with weight 1 lets the text box fill whatever width the button leaves.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(editText, editParams);

        sendButton = new Button(context);
        sendButton.setText("发送");
        // Starts disabled because the box starts empty; the watcher below turns it on.
        sendButton.setEnabled(false);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = pad;
        addView(sendButton, buttonParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps whitespace-only text from enabling the button: "  " leaves it
                // off, while " hi" turns it on.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Blank text is dropped here without clearing the box or calling the listener.
            if (content.trim().isEmpty()) {
                return;
            }
            // The box is cleared before the listener runs, which through the watcher turns the
            // button off. The text passed on keeps its spaces, so " hi " is sent as " hi ".
            editText.setText("");
            if (onSendListener != null) {
                onSendListener.onSendMessage(content);
            }
        });
    }

    /**
     * With a null listener, sending only clears the box.
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
