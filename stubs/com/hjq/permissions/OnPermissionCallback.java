/*
 * Stand-in for XXPermissions (not served by any registry here): the outcome of a permission
 * request, written from the app's calls. onGranted gets the permissions granted (all = every one
 * asked for); onDenied gets the ones refused, never = the system will not ask again, so only the
 * settings screen can grant them. When some are granted and some refused, both are called.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
