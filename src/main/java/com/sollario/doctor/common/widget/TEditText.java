package com.sollario.doctor.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sollario.doctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An EditText that can hold TObject placeholders among its text. An object stands in the text as
 * its shown form ("#客户昵称#"), so getText().toString() gives the text with the placeholders
 * written out, and is coloured. It behaves as one unit: the cursor cannot be put inside it, and
 * deleting any of its characters removes it whole.
 */
public class TEditText extends AppCompatEditText {
    /**
     * Colour of every object span, read once from resources when the view is built.
     */
    private int objectColor;
    /**
     * Objects touched by the edit in progress, removed whole once it is done.
     */
    private final List<ObjectSpan> pendingRemoval = new ArrayList<>();
    /**
     * True while afterTextChanged deletes what is left of objects. Those deletions fire the
     * watcher again, and this flag keeps them from noting more spans or starting another removal
     * pass.
     */
    private boolean removing;

    public TEditText(Context context) {
        this(context, null);
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors that take attrs run init. The one-argument constructor reaches it
        // through the two-argument one, so the watcher is added exactly once.
        init(context);
    }

    public TEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        objectColor = ContextCompat.getColor(context, R.color.c_1890FF);
        addTextChangedListener(new ObjectGuard());
    }

    /**
     * Inserts the object at the cursor (replacing a selected range), or at the end when the field
     * has no cursor, and puts the cursor after it.
     */
    public void setObject(TObject object) {
        if (object == null) {
            return;
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // With no cursor, the object is appended to the end.
        if (start < 0 || end < 0) {
            start = end = text.length();
        }
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        String shown = object.getShownText();
        // The text is replaced before the span is set, so the span covers exactly the inserted
        // characters. Its length is the shown text's length, e.g. 6 for "#客户昵称#".
        text.replace(from, to, shown);
        // Exclusive on both sides: text typed right at either edge stays outside the span, so it
        // is not coloured and is not deleted along with the object.
        text.setSpan(new ObjectSpan(object, objectColor), from, from + shown.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(from + shown.length());
    }

    /**
     * The objects now in the field, in text order; empty after the text is cleared.
     */
    public List<TObject> getObjects() {
        List<TObject> objects = new ArrayList<>();
        Editable text = getText();
        if (text == null) {
            return objects;
        }
        ObjectSpan[] spans = text.getSpans(0, text.length(), ObjectSpan.class);
        // Objects can be inserted anywhere, not only appended, so the spans are sorted by their
        // start to give text order.
        Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        for (ObjectSpan span : spans) {
            objects.add(span.object);
        }
        return objects;
    }

    /**
     * Moves a cursor or selection end that falls inside an object to the nearer edge of it.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        // Called from the super constructor too, before this class is set up.
        if (text == null || selStart < 0 || selEnd < 0) {
            return;
        }
        int newStart = selStart;
        int newEnd = selEnd;
        // Each snap starts from the result of the previous one. This works because objects never
        // share characters.
        for (ObjectSpan span : text.getSpans(0, text.length(), ObjectSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            newStart = snap(newStart, spanStart, spanEnd);
            newEnd = snap(newEnd, spanStart, spanEnd);
        }
        if (newStart != selStart || newEnd != selEnd) {
            // setSelection runs onSelectionChanged again. The new positions sit on object edges,
            // so that second call changes nothing and the recursion ends.
            setSelection(newStart, newEnd);
        }
    }

    private static int snap(int position, int spanStart, int spanEnd) {
        // Positions on an edge are allowed; only a position strictly inside an object moves.
        if (position > spanStart && position < spanEnd) {
            // A tie goes to the start. For an object at 4..10, position 7 moves to 4 (3 <= 3) and
            // position 8 moves to 10.
            return position - spanStart <= spanEnd - position ? spanStart : spanEnd;
        }
        return position;
    }

    private static class ObjectSpan extends ForegroundColorSpan {
        final TObject object;

        ObjectSpan(TObject object, int color) {
            super(color);
            this.object = object;
        }
    }

    /**
     * Notes the objects an edit removes characters from, and afterwards deletes what is left of
     * them.
     */
    private class ObjectGuard implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A pure insertion (count 0) removes no characters, so it cannot break an object.
            if (removing || count == 0 || !(s instanceof Spanned)) {
                return;
            }
            Spanned spanned = (Spanned) s;
            int end = start + count;
            for (ObjectSpan span : spanned.getSpans(start, end, ObjectSpan.class)) {
                // getSpans also returns spans that only touch the range at an edge.
                if (spanned.getSpanStart(span) < end && spanned.getSpanEnd(span) > start) {
                    pendingRemoval.add(span);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (removing || pendingRemoval.isEmpty()) {
                return;
            }
            // The flag is set before deleting, so the watcher calls caused by delete are ignored.
            removing = true;
            try {
                for (ObjectSpan span : pendingRemoval) {
                    // Positions are read afresh for each span, because deleting an earlier object
                    // shifts the ones after it.
                    int spanStart = s.getSpanStart(span);
                    int spanEnd = s.getSpanEnd(span);
                    // A span no longer in this text (e.g. after setText) needs nothing.
                    if (spanStart < 0 || spanEnd < 0) {
                        continue;
                    }
                    // The span is removed before its characters, so getObjects never reports an
                    // object that is only partly there.
                    s.removeSpan(span);
                    if (spanEnd > spanStart) {
                        s.delete(spanStart, spanEnd);
                    }
                }
            } finally {
                // Runs even if a delete throws, so no stale span or set flag outlives this pass.
                pendingRemoval.clear();
                removing = false;
            }
        }
    }
}
