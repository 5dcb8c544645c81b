/*
 * Stand-in for Toaster / ToastUtils (not served by any registry here): shows text in an
 * android.widget.Toast on the main thread, written from the app's calls. It uses the application
 * given to init, else the one the served utilcode library knows. Android 11+ ignores the gravity
 * of text toasts.
 */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset;
    private static int yOffset = -1;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Where later toasts appear (a Gravity value and offsets in pixels). */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text));
            return;
        }
        Context context = application != null ? application : com.blankj.utilcode.util.Utils.getApp();
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (yOffset >= 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
