package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text helpers for showing search hits.
 */
public class EaseEditTextUtils {

    private static final String ELLIPSIS = "...";

    /**
     * Color of highlighted keywords.
     */
    private static final int HIGHLIGHT_COLOR = 0xFF1890FF;

    /**
     * Shortens content so that the first keyword hit shows on one line of the given width: when
     * the text up to the end of the keyword is too wide, its beginning is replaced by "...". For
     * example "a long sentence ... keyword here" becomes "...nce ... keyword here". Content that
     * already fits, or without the keyword, is returned unchanged.
     */
    public static String ellipsizeString(TextView textView, String content, String keyword, int width) {
        if (textView == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return content;
        }
        // This is the width left for text after the view's horizontal padding.
        int available = width - textView.getPaddingLeft() - textView.getPaddingRight();
        if (available <= 0) {
            return content;
        }
        TextPaint paint = textView.getPaint();
        if (paint.measureText(content) <= available) {
            return content;
        }
        // The search ignores case by lower-casing in the root locale.
        int index = content.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (index < 0 || index >= content.length()) {
            return content;
        }
        // Clamped because the lower-cased text may differ in length from content.
        int keywordEnd = Math.min(content.length(), index + keyword.length());
        // A hit at the very start, or one whose end already fits, needs no cut.
        if (index == 0 || paint.measureText(content, 0, keywordEnd) <= available) {
            return content;
        }
        float ellipsisWidth = paint.measureText(ELLIPSIS);
        // Characters are dropped from the front one at a time until "..." plus the text up to the
        // keyword's end fits. The cut never passes the keyword's start.
        int start = 1;
        while (start < index
                && ellipsisWidth + paint.measureText(content, start, keywordEnd) > available) {
            start++;
        }
        // The text after the keyword is kept and may still run past the width. For example, start
        // 12 keeps everything from index 12 on.
        return ELLIPSIS + content.substring(start);
    }

    /**
     * Colors every occurrence of keyword in content, ignoring case. Null when content is empty.
     */
    public static SpannableStringBuilder highLightKeyword(Context context, String content, String keyword) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(keyword)) {
            return builder;
        }
        String lowerContent = content.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        if (lowerContent.length() != content.length() || lowerKeyword.length() != keyword.length()) {
            // lower-casing changed the length, so positions would not line up: match exactly
            lowerContent = content;
            lowerKeyword = keyword;
        }
        int from = 0;
        int index;
        // The search resumes after each hit, so overlapping hits are not colored. For example,
        // "aa" in "aaa" is colored once.
        while ((index = lowerContent.indexOf(lowerKeyword, from)) >= 0) {
            // The span end uses keyword.length(), which equals the lowered length after the check
            // above.
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + keyword.length();
        }
        return builder;
    }
}
