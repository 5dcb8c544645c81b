/*
 * Stand-in for XXPermissions (not served by any registry here): the headless fragment that asks
 * the system for permissions on an activity's behalf and reports the result, written from the
 * app's calls. All-files access (MANAGE_EXTERNAL_STORAGE) is not a runtime permission: on Android
 * 11+ it opens the system's all-files-access screen and reads the answer when the user comes back;
 * before Android 11 it stands for reading and writing external storage. Everything else goes
 * through Activity.requestPermissions.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final int REQUEST_RUNTIME = 1024;
    private static final int REQUEST_ALL_FILES = 1025;

    private List<String> permissions = new ArrayList<>();
    private OnPermissionCallback callback;
    private boolean started;

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the request and callback across a configuration change while the system asks.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            return;
        }
        started = true;
        if (needsAllFilesScreen()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_ALL_FILES);
                return;
            } catch (ActivityNotFoundException e) {
                // No such screen on this device: the permission is reported as refused.
            }
        }
        requestRuntime();
    }

    private boolean needsAllFilesScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && permissions.contains(XXPermissions.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(getActivity(), XXPermissions.MANAGE_EXTERNAL_STORAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ALL_FILES) {
            requestRuntime();
        }
    }

    /** Asks the system for the runtime permissions not yet granted. */
    private void requestRuntime() {
        Set<String> ask = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (XXPermissions.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    ask.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    ask.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                ask.add(permission);
            }
        }
        List<String> missing = new ArrayList<>();
        for (String permission : ask) {
            if (!XXPermissions.isGranted(getActivity(), permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report();
            return;
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_RUNTIME);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode == REQUEST_RUNTIME) {
            report();
        }
    }

    private void report() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            if (XXPermissions.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only the settings screen can grant it.
                never = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !XXPermissions.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                // Refused just now and the system offers no more prompts.
                never = true;
            }
        }
        OnPermissionCallback result = callback;
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (result == null) {
            return;
        }
        if (!granted.isEmpty()) {
            result.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            result.onDenied(denied, never);
        }
    }
}
