/*
 * Stand-in for XXPermissions (not served by any registry here): checks and requests Android
 * permissions, written from the app's calls. It grants what the platform grants: runtime
 * permissions are checked with ContextCompat.checkSelfPermission and asked for with
 * Activity.requestPermissions; all-files access (MANAGE_EXTERNAL_STORAGE) is checked with
 * Environment.isExternalStorageManager on Android 11+ and stands for external storage read and
 * write before.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !this.permissions.contains(permission)) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Reports at once when everything is already granted; otherwise asks through the interceptor
     * (or directly). Needs an activity context.
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("no permission to request");
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("permissions can only be requested from an activity context");
        }
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        IPermissionInterceptor launcher = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        launcher.launchPermissionRequest(activity, new ArrayList<>(permissions), callback);
    }

    /** Whether every one of the permissions is granted now. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the system screen where the user can grant these permissions: the all-files-access
     * screen when that is among them on Android 11+, else the app's details screen.
     */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions != null
                && Arrays.asList(permissions).contains(MANAGE_EXTERNAL_STORAGE)
                && !isGranted(activity, MANAGE_EXTERNAL_STORAGE)) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri));
                return;
            } catch (ActivityNotFoundException e) {
                // Falls back to the app's details screen.
            }
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
