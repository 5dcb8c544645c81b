package com.sollario.doctor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.sollario.doctor.App;

/**
 * Toasts from any thread. A new toast replaces the one still showing, so repeated messages do not
 * queue up.
 */
public class ToastUtils {
    /**
     * Toasts are created and shown only on the main thread. sToast is only touched there, so it
     * needs no locking.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * Empty or null text shows nothing.
     */
    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast shows at once; from other threads it is posted to the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg, duration);
        } else {
            MAIN.post(() -> showNow(msg, duration));
        }
    }

    private static void showNow(String msg, int duration) {
        // Cancelling the previous toast lets the new text appear immediately.
        if (sToast != null) {
            sToast.cancel();
        }
        // Falls back to utilcode's application when App has not started yet.
        Context context = App.getInstance() != null ? App.getInstance() : Utils.getApp();
        sToast = Toast.makeText(context, msg, duration);
        sToast.show();
    }
}
