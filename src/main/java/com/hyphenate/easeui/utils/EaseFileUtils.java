package com.hyphenate.easeui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import com.hyphenate.util.EMLog;

import java.io.File;

/**
 * File helpers for message attachments given as Uri (content:// or file://) or plain paths.
 */
public class EaseFileUtils {

    private static final String TAG = "EaseFileUtils";

    /**
     * Keeps read access to a document picked through the system picker across restarts. Uris
     * that cannot be persisted (files, ordinary providers) are left alone.
     */
    public static void takePersistableUriPermission(Context context, Uri uri) {
        // Only content Uris can carry a persistable grant; file Uris, plain paths and null input
        // return before the resolver is asked.
        if (context == null || uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return;
        }
        try {
            context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            EMLog.d(TAG, "no persistable permission for " + uri);
        }
    }

    /**
     * Whether the Uri names something that can be read now: an existing file for file:// Uris and
     * plain paths, an openable entry for content:// Uris.
     */
    public static boolean isFileExistByUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is read as a plain file path.
        if (TextUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            return !TextUtils.isEmpty(path) && new File(path).exists();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            if (context == null) {
                return false;
            }
            // Opening the descriptor is the existence test, and the try block closes it at once.
            // Any failure, such as a missing entry or no permission, counts as not existing.
            try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
                return fd != null;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
