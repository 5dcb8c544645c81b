// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.util;

import android.content.Context;

/** Converts density-independent pixels to pixels with the device's display metrics. */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
