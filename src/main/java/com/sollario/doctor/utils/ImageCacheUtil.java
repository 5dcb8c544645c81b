package com.sollario.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears the images the app has loaded, e.g. before a group (and with it its avatars and shared
 * pictures) is left.
 */
public class ImageCacheUtil {

    /**
     * Clears Glide's memory cache (on the main thread, as Glide requires) and its disk cache (on a
     * background thread). Glide keeps one cache for the whole app, not one per user, so userId
     * (the signed-in user whose images these are) does not narrow what is cleared.
     */
    public static void clearImageCache(Context context, String userId) {
        // The application context keeps the posted task and the worker thread from holding on to
        // an activity.
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(app).clearMemory());
        }
        // Glide forbids clearing the disk cache on the main thread. Daemon, so this thread never
        // keeps the process alive.
        Thread worker = new Thread(() -> Glide.get(app).clearDiskCache(), "image-cache-clear");
        worker.setDaemon(true);
        worker.start();
    }
}
