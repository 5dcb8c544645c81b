/*
 * Stand-in for BackgroundLibrary (not served by any registry here): BLTextView is a plain
 * AppCompatTextView, written from the app's calls.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {

    public BLTextView(Context context) {
        super(context);
    }

    /**
     * bl_ attributes are ignored here, unlike BackgroundLibrary's BLTextView, which builds its
     * background from them.
     */
    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
