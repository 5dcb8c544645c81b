// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.util;

import android.util.Log;

/** Logging helper; writes to Android's log. */
public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
