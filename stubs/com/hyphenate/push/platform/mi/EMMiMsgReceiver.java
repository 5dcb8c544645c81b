// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * Receiver for Xiaomi push through the chat service. No Xiaomi push service runs on this device,
 * so nothing is broadcast to it and its callback is not called.
 */
public class EMMiMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
