package com.sollario.doctor.common.utils;

import android.os.SystemClock;

/**
 * Throttle state of one caller (see AntiShake): a call to check that comes within
 * MIN_CLICK_DELAY_TIME of the last accepted one is reported as a repeat.
 */
public class OneClickUtil {
    /**
     * Window length in milliseconds. With an accepted call at 5000 ms, a call at 5999 is a repeat
     * and one at 6000 is accepted.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private final String methodName;
    /**
     * When the last accepted call happened; 0 before the first, so the first call always passes.
     */
    private long lastClickTime = 0;

    public OneClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * True for a repeat the caller should ignore; false when the call is accepted, which starts a
     * new window. Ignored repeats do not extend the window.
     */
    public boolean check() {
        // Time since boot, so a change of the wall clock cannot open or close the window.
        long now = SystemClock.elapsedRealtime();
        // A zero lastClickTime means nothing has been accepted yet.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
