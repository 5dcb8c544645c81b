/*
 * Stand-in for Getui push (not reachable here): no push server reaches this device, so binding and
 * unbinding an alias do nothing else, written from the app's calls.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        return true;
    }
}
