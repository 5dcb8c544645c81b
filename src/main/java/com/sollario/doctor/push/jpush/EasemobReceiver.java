/*
 * Subclasses the Hyphenate notification intent receiver and overrides both the arrival and click
 * callbacks with empty bodies, so neither event leads to any action here.
 */
package com.sollario.doctor.push.jpush;

import android.content.Context;

import com.hyphenate.notification.EMNotificationMessage;
import com.hyphenate.notification.core.EMNotificationIntentReceiver;

public class EasemobReceiver extends EMNotificationIntentReceiver {
    @Override
    public void onNotifyMessageArrived(Context context, EMNotificationMessage message) {

    }

    @Override
    public void onNotificationClick(Context context, EMNotificationMessage message) {

    }
}
