/*
 * Stand-in for BackgroundLibrary (not served by any registry here): BLEditText is a plain
 * AppCompatEditText, written from the app's calls.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BLEditText extends AppCompatEditText {

    public BLEditText(Context context) {
        super(context);
    }

    /**
     * bl_ attributes are ignored here, unlike BackgroundLibrary's BLEditText, which builds its
     * background from them.
     */
    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
