package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The one-line "search" entry shown above lists; tapping it opens the search screen set up by
 * the layout's click listener.
 */
public class EaseSearchTextView extends AppCompatTextView {

    public EaseSearchTextView(Context context) {
        this(context, null);
    }

    public EaseSearchTextView(Context context, AttributeSet attrs) {
        // The theme's text view style is the default style, as for a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EaseSearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }
}
