// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.push.platform.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * Receiver for vivo push through the chat service. No vivo push service runs on this device, so
 * nothing is broadcast to it and its callback is not called.
 */
public class EMVivoMsgReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
