/*
 * Marks emoji codes in message text and draws their emoji instead. addSmiles walks the code table
 * in insertion order, finds every occurrence of each code in a string snapshot, and puts a
 * SmileSpan over each one not already covered. getSmiledText wraps any text in a new
 * SpannableString before doing the same. At layout time, each SmileSpan measures and draws its
 * emoji with the line's own paint.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows emoji codes written in message text (e.g. "[微笑]") as the emoji they stand for. The code
 * stays in the text, so copying or sending it keeps the code; only its display is replaced.
 */
public class EaseSmileUtils {

    /**
     * Code-to-emoji table. The LinkedHashMap keeps the scan order fixed, and the unmodifiable
     * wrapper stops any change after class setup.
     */
    private static final Map<String, String> SMILES;

    static {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("[微笑]", "\uD83D\uDE42");
        map.put("[大笑]", "\uD83D\uDE04");
        map.put("[偷笑]", "\uD83E\uDD2D");
        map.put("[眨眼]", "\uD83D\uDE09");
        map.put("[害羞]", "\uD83D\uDE0A");
        map.put("[色]", "\uD83D\uDE0D");
        map.put("[亲亲]", "\uD83D\uDE18");
        map.put("[酷]", "\uD83D\uDE0E");
        map.put("[思考]", "\uD83E\uDD14");
        map.put("[惊讶]", "\uD83D\uDE2E");
        map.put("[流汗]", "\uD83D\uDE05");
        map.put("[难过]", "\uD83D\uDE1F");
        map.put("[大哭]", "\uD83D\uDE2D");
        map.put("[发怒]", "\uD83D\uDE20");
        map.put("[睡觉]", "\uD83D\uDE34");
        map.put("[口罩]", "\uD83D\uDE37");
        map.put("[强]", "\uD83D\uDC4D");
        map.put("[握手]", "\uD83E\uDD1D");
        map.put("[抱拳]", "\uD83D\uDE4F");
        map.put("[OK]", "\uD83D\uDC4C");
        map.put("[鼓掌]", "\uD83D\uDC4F");
        map.put("[玫瑰]", "\uD83C\uDF39");
        map.put("[爱心]", "\u2764\uFE0F");
        map.put("[太阳]", "\u2600\uFE0F");
        SMILES = Collections.unmodifiableMap(map);
    }

    /**
     * Marks every emoji code in the text that is not marked yet.
     *
     * @return whether anything was marked
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        // Null or empty text returns false and is left untouched.
        if (spannable == null || spannable.length() == 0) {
            return false;
        }
        // The snapshot's indices stay valid while spans are added, because setSpan never changes
        // the characters.
        String text = spannable.toString();
        boolean changed = false;
        for (Map.Entry<String, String> entry : SMILES.entrySet()) {
            String code = entry.getKey();
            int from = 0;
            int index;
            // Searching resumes at the match end. So "[微笑][微笑]" (4 chars each) gets two spans,
            // over 0–4 and 4–8.
            while ((index = text.indexOf(code, from)) >= 0) {
                int end = index + code.length();
                // A range that already has a SmileSpan is skipped, so calling again on the same
                // text adds nothing and returns false.
                if (spannable.getSpans(index, end, SmileSpan.class).length == 0) {
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                    spannable.setSpan(new SmileSpan(entry.getValue()), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    changed = true;
                }
                from = end;
            }
        }
        return changed;
    }

    /**
     * Null becomes empty text. The caller's text is only read; the spans go on the new copy.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        addSmiles(context, spannable);
        return spannable;
    }

    /**
     * Draws an emoji in place of the code it covers, in the text's own size and color.
     */
    private static class SmileSpan extends ReplacementSpan {
        private final String emoji;

        SmileSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // When fm is given, the line height is being measured; copying the paint's metrics
            // keeps it the same as for plain text.
            if (fm != null) {
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                fm.ascent = metrics.ascent;
                fm.descent = metrics.descent;
                fm.top = metrics.top;
                fm.bottom = metrics.bottom;
                fm.leading = metrics.leading;
            }
            // The span takes the emoji's width, not the width of the hidden code.
            return Math.round(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
