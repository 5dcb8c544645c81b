/*
 * Stand-in for BackgroundLibrary (not served by any registry here): BLButton is a plain
 * AppCompatButton, written from the app's calls.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class BLButton extends AppCompatButton {

    public BLButton(Context context) {
        super(context);
    }

    /**
     * bl_ attributes are ignored here, unlike BackgroundLibrary's BLButton, which builds its
     * background from them.
     */
    public BLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
