package com.sollario.doctor.common.utils.video;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input helpers for name fields.
 */
public class InputUtil {

    /**
     * Letters, digits, Chinese characters and spaces; anything else (punctuation, symbols, emoji)
     * is a special character.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5\\s]");

    /**
     * Keeps special characters out of the field, whether typed or pasted. The filters already set
     * on the field (a length limit, for example) stay in force.
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        if (editText == null) {
            return;
        }
        // The \s in SPECIAL_CHAR also keeps tabs and line breaks. Only the basic CJK block counts
        // as Chinese, so rarer characters are dropped.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence input = source.subSequence(start, end);
                // Returning null keeps the original text with its spans, which avoids disturbing
                // an IME's composing text.
                if (!SPECIAL_CHAR.matcher(input).find()) {
                    // Nothing to drop: keep the input as it is.
                    return null;
                }
                // Only the offending characters are removed; for example, "张三!" becomes "张三".
                return SPECIAL_CHAR.matcher(input).replaceAll("");
            }
        };
        // The filter is appended after the existing ones rather than replacing them. Calling this
        // twice adds a second, identical filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
