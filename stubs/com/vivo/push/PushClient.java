/*
 * Stand-in for vivo push (not reachable here): no push server reaches this device, so the app's
 * receivers get only what a test or the start command hands to deliverNotificationClicked, which
 * builds the message and calls onNotificationMessageClicked on each receiver in the app's manifest
 * that has it. Written from the app's calls.
 */
package com.vivo.push;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.model.UPSNotificationMessage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * vivo's PushClient is got through getInstance(context) and has no deliverNotificationClicked;
 * receivers here get clicks only through this method.
 */
public final class PushClient {

    private PushClient() {
    }

    /**
     * Hands a clicked notification with these parameters to the app's receivers, on the main
     * thread; returns how many receivers it goes to.
     */
    public static int deliverNotificationClicked(Context context, Map<String, String> params) {
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setParams(params);
        List<Object[]> targets = new ArrayList<>();
        for (ActivityInfo info : receivers(context)) {
            try {
                Class<?> cls = Class.forName(info.name, true, context.getClassLoader());
                Method m = cls.getMethod("onNotificationMessageClicked", Context.class, UPSNotificationMessage.class);
                targets.add(new Object[]{cls.getDeclaredConstructor().newInstance(), m});
            } catch (ReflectiveOperationException | LinkageError e) {
                // Not a receiver for these messages.
            }
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Object[] t : targets) {
                try {
                    ((Method) t[1]).invoke(t[0], app, message);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    if (e.getCause() instanceof Error) throw (Error) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return targets.size();
    }

    private static ActivityInfo[] receivers(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            return pi.receivers != null ? pi.receivers : new ActivityInfo[0];
        } catch (PackageManager.NameNotFoundException e) {
            return new ActivityInfo[0];
        }
    }
}
