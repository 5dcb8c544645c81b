package com.sollario.doctor.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity sent with every request. Android no longer lets apps read the IMEI, so the
 * per-app, per-device ANDROID_ID stands in for it.
 */
public class DeviceInfoUtil {

    /**
     * The device's ANDROID_ID, or "" when the system gives none (a header value may not be null).
     */
    public static String getIMEI(Context context) {
        // Since Android 8 the value differs per signing key and per user, and it changes after a
        // factory reset.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
