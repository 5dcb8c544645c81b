package com.sollario.doctor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field grouped as the user types: only digits are kept, with one space after
 * every groupSize digits ("6222 0212 3456 7890" for groups of 4). The cursor stays after the same
 * digit it followed before the regrouping. An optional second watcher is told of each change once
 * the text is grouped.
 */
public class NumSpaceTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int groupSize;
    private final TextWatcher afterGrouped;
    /**
     * Set while this watcher rewrites the text, so the change it makes itself is not grouped again.
     */
    private boolean formatting;

    /**
     * @param groupSize    digits per group, at least 1
     * @param afterGrouped told of each change after grouping; may be null
     */
    public NumSpaceTextWatcher(EditText editText, int groupSize, TextWatcher afterGrouped) {
        this.editText = editText;
        // Clamped because a groupSize of 0 would make the % below throw ArithmeticException.
        this.groupSize = Math.max(1, groupSize);
        this.afterGrouped = afterGrouped;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The second watcher sees only the user's edits, never the rewrite below.
        if (!formatting && afterGrouped != null) {
            afterGrouped.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!formatting && afterGrouped != null) {
            afterGrouped.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        // getSelectionEnd gives -1 when there is no selection; the cursor is then taken as the end
        // of the text.
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        // Digits before the cursor decide where it goes in the grouped text.
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder grouped = new StringBuilder();
        // Stays 0 when no digit precedes the cursor, e.g. after typing in front of everything.
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % groupSize == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
            // Example, groupSize 4, text "6222021" with the cursor at the end: 7 digits before it,
            // grouped "6222 021", newCursor 8.
            if (i + 1 == digitsBeforeCursor) {
                newCursor = grouped.length();
            }
        }
        // Text that is already grouped is left alone, so the cursor is not moved and no extra
        // change is fired.
        if (!grouped.toString().equals(text)) {
            formatting = true;
            // replace calls this watcher's callbacks again before it returns. The flag makes them
            // return at once.
            s.replace(0, s.length(), grouped);
            formatting = false;
            // Set after the flag is cleared; the min keeps the cursor inside whatever the field
            // now holds.
            editText.setSelection(Math.min(newCursor, s.length()));
        }
        if (afterGrouped != null) {
            // Called on every user edit, with the grouped text, whether or not a rewrite took
            // place.
            afterGrouped.afterTextChanged(s);
        }
    }
}
