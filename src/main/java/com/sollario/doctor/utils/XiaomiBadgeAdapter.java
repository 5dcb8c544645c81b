/*
 * Shows an unread count as an app-icon badge on MIUI by posting or cancelling one notification
 * under a fixed id, so each call replaces the last one. setBadgeCount picks the path from the MIUI
 * major version, which it reads from a system property. On version 12 or later, or after any
 * failure of the older path, it posts a low-importance notification that carries the count on its
 * own channel. On earlier versions it sets the count through reflection on the notification. On
 * both paths, a count of zero cancels the notification.
 */
package com.sollario.doctor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaomiBadgeAdapter {
    private static final String TAG = "XiaomiBadgeAdapter";
    private static final int BADGE_NOTIFICATION_ID = 1001;
    private static final String BADGE_CHANNEL_ID = "xiaomi_badge_channel";
    private static final int MIUI_VERSION_12 = 12;

    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            Log.e(TAG, "context is null, set badge failed");
            return;
        }
        // Negative counts become 0, so for example -3 cancels the badge instead of posting it.
        count = Math.max(count, 0);
        
        if (isMiui12OrAbove()) {
            setBadgeForMiui12Plus(context, count);
        } else {
            try {
                // Any exception from the reflection, such as a missing field or method or a null
                // extraNotification, is caught here, and the channel path is used instead.
                setBadgeForMiui6To11(context, count);
            } catch (Exception e) {
                Log.e(TAG, "set badge for MIUI6-11 failed", e);
                setBadgeForMiui12Plus(context, count);
            }
        }
    }

    public static void clearBadge(Context context) {
        setBadgeCount(context, 0);
    }

    private static void setBadgeForMiui12Plus(Context context, int count) {
        // On Android 8.0 and later a notification is shown only on an existing channel, so the
        // channel is ensured before posting.
        createBadgeNotificationChannel(context);
        
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (count > 0) {
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle("未读消息")
                    .setContentText("您有" + count + "条未读消息")
                    .setNumber(count)
                    .setPriority(Notification.PRIORITY_LOW);
            
            // setChannelId exists only from API 26, which matches the guard in
            // createBadgeNotificationChannel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(BADGE_CHANNEL_ID);
            }
            
            notificationManager.notify(BADGE_NOTIFICATION_ID, builder.build());
        } else {
            notificationManager.cancel(BADGE_NOTIFICATION_ID);
        }
    }

    private static void setBadgeForMiui6To11(Context context, int count) throws Exception {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        
        if (count == 0) {
            notificationManager.cancel(BADGE_NOTIFICATION_ID);
            return;
        }
        
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .build();
        
        // Reads the extraNotification object held by the notification, then calls its
        // setMessageCount to attach the count before posting.
        Field field = Notification.class.getDeclaredField("extraNotification");
        field.setAccessible(true);
        Object extraNotification = field.get(notification);
        
        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
        method.setAccessible(true);
        method.invoke(extraNotification, count);
        
        notificationManager.notify(BADGE_NOTIFICATION_ID, notification);
    }

    private static void createBadgeNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        
        // The channel is created only when it is absent, so repeated badge updates reuse it.
        if (notificationManager.getNotificationChannel(BADGE_CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(
                    BADGE_CHANNEL_ID,
                    "角标通知",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setShowBadge(true);
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static boolean isMiui12OrAbove() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            String version = (String) get.invoke(null, "ro.miui.ui.version.name");
            
            if (version != null && version.startsWith("V")) {
                // Takes the major number after the leading V: "V12" gives 12 and returns true,
                // while "V11" gives 11 and returns false. A missing value, another prefix or an
                // unparsable number returns false.
                String versionNumber = version.substring(1).split("\\.")[0];
                int major = Integer.parseInt(versionNumber);
                return major >= MIUI_VERSION_12;
            }
        } catch (Exception e) {
            Log.e(TAG, "get MIUI version failed", e);
        }
        return false;
    }
}
