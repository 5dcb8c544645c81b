/*
 * Stand-in for the Ping++ payment service (not reachable here): no payment can be made here, so a
 * payment answers "cancel" (unpaid) to the activity's onActivityResult, in the "pay_result" and
 * "error_msg" extras; only a test's own call to setTestResult may set another answer. Written from
 * the app's calls.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    private static final String RESULT_CANCEL = "cancel";

    private static String testResult;
    private static String testErrorMsg;

    /**
     * For tests only: the pay_result (e.g. "success", "fail", "invalid") and error_msg the next
     * payments answer; null goes back to "cancel".
     */
    public static synchronized void setTestResult(String payResult, String errorMsg) {
        testResult = payResult;
        testErrorMsg = errorMsg;
    }

    /**
     * Answers later on the main thread, through the activity's own onActivityResult.
     */
    public static void createPayment(Activity activity, String charge) {
        final Intent data = new Intent();
        synchronized (Pingpp.class) {
            data.putExtra("pay_result", testResult == null ? RESULT_CANCEL : testResult);
            data.putExtra("error_msg", testResult == null ? "user_cancelled" : testErrorMsg);
        }
        // Unlike Ping++, which opens its own payment screen, this stub calls onActivityResult
        // directly with the preset answer, so no payment screen ever opens.
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, data));
    }

    private static void deliver(Activity activity, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the payment result", e);
        }
    }
}
