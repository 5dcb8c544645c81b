package com.sollario.doctor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * Reads the keys the build puts into the manifest as application meta-data (the third-party app
 * keys such as WX_APPKEY and UMENG_APPKEY). The meta-data is read once and kept.
 */
public class AppMetaDataHelper {
    /**
     * volatile is what makes the double-checked locking hold: without it another thread could see
     * the reference before the constructor has finished.
     */
    private static volatile AppMetaDataHelper instance;
    private Bundle metaData;

    public static AppMetaDataHelper getInstance() {
        if (instance == null) {
            synchronized (AppMetaDataHelper.class) {
                // Checked again under the lock, since two threads can both pass the first check;
                // only the first to take the lock creates the instance.
                if (instance == null) {
                    instance = new AppMetaDataHelper();
                }
            }
        }
        return instance;
    }

    private AppMetaDataHelper() {
    }

    /**
     * The meta-data value under key as text, or "" when the manifest has none. Numbers are given
     * as text too, since aapt stores a purely numeric value as a number.
     */
    public String getPlaceholderValue(String key) {
        Bundle data = getMetaData();
        if (data == null) {
            return "";
        }
        Object value = data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * synchronized so concurrent first calls share one lookup. If the manifest has no meta-data,
     * info.metaData is null, and the lookup repeats on every call.
     */
    private synchronized Bundle getMetaData() {
        if (metaData == null) {
            try {
                Context app = Utils.getApp();
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // The app's own package is always found; nothing is kept if it were not.
                metaData = null;
            }
        }
        return metaData;
    }
}
