// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.notification.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.notification.EMNotificationMessage;

/**
 * Receiver for the chat service's own notifications. No push service runs on this device, so
 * nothing is broadcast to it and its callbacks are not called.
 */
public class EMNotificationIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, EMNotificationMessage message) {
    }

    public void onNotificationClick(Context context, EMNotificationMessage message) {
    }
}
