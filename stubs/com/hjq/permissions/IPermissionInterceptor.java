/*
 * Stand-in for XXPermissions (not served by any registry here): a hook around the system request,
 * written from the app's calls. The default launchPermissionRequest asks the system (through a
 * headless fragment on the activity); an override may do something first and then call it.
 */
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    default void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                         OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, callback);
    }
}
