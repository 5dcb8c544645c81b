package com.sollario.doctor.picture.tools;

import android.content.Context;

/**
 * Screen measures for the picture screens and dialogs.
 */
public class ScreenUtils {

    /**
     * dp to whole pixels for this screen, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 and truncating rounds to nearest. For example, 10 dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
