package com.sollario.doctor.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A mobile number field that shows the number as "138 1234 5678" while it is typed: only digits
 * are kept, at most 11, with a space after the 3rd and the 7th. A full number is 13 characters
 * with its spaces; getText() returns it with them, so callers strip the spaces.
 */
public class ZpPhoneEditText extends AppCompatEditText {
    /**
     * 11 digits plus 2 spaces give the 13 characters of a full number.
     */
    private static final int MAX_DIGITS = 11;

    public ZpPhoneEditText(Context context) {
        super(context);
        init();
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new PhoneFormatter());
    }

    /**
     * Regroups the text after every change. The cursor stays after the same digit it followed,
     * so deleting a space moves the cursor back over it.
     */
    private class PhoneFormatter implements TextWatcher {
        /**
         * s.replace below fires afterTextChanged again; this flag makes that nested call return at
         * once.
         */
        private boolean formatting;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            String text = s.toString();
            int cursor = getSelectionEnd();
            // A selection of -1, or one past the text, puts the cursor at the end.
            if (cursor < 0 || cursor > text.length()) {
                cursor = text.length();
            }
            StringBuilder digits = new StringBuilder();
            int digitsBeforeCursor = 0;
            // Digits after the 11th are dropped, including extra digits in pasted text. Spaces and
            // other characters are never kept.
            for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                    // Only digits before the cursor count, so the cursor's place is tracked by
                    // digit rather than by character.
                    if (i < cursor) {
                        digitsBeforeCursor++;
                    }
                }
            }
            StringBuilder grouped = new StringBuilder();
            int newCursor = 0;
            for (int i = 0; i < digits.length(); i++) {
                // A space goes before the 4th and the 8th digit: "13812345678" becomes "138 1234
                // 5678".
                if (i == 3 || i == 7) {
                    grouped.append(' ');
                }
                grouped.append(digits.charAt(i));
                // The cursor goes right after the digit it followed; with no digit before it,
                // newCursor stays 0. For example, typing "1381" gives "138 1" with the cursor at
                // 5.
                if (i + 1 == digitsBeforeCursor) {
                    newCursor = grouped.length();
                }
            }
            // Text that is already grouped is left alone, so the cursor is not moved needlessly.
            if (!grouped.toString().equals(text)) {
                formatting = true;
                s.replace(0, s.length(), grouped);
                formatting = false;
                // The cursor is set after the flag is cleared; Math.min keeps it within the new
                // text.
                setSelection(Math.min(newCursor, s.length()));
            }
        }
    }
}
