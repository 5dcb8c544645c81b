package com.sollario.doctor.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in whatever app store the device has.
 */
public class MarketUtils {
    private static final MarketUtils TOOLS = new MarketUtils();

    public static MarketUtils getTools() {
        return TOOLS;
    }

    private MarketUtils() {
    }

    /**
     * Asks the system for a store showing this package; when no store is installed a toast says
     * so and false is returned.
     */
    public boolean startMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The context may be a plain Context (an update dialog's), which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未找到应用市场");
            return false;
        }
    }
}
