package com.sollario.doctor.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Helpers for a PDF picked with the system file picker. getPath copies the picked document into
 * the app's files directory under its own display name, which is where PdfPreviewActivity looks a
 * local PDF up by name.
 */
public class PdfUtil {

    private PdfUtil() {
    }

    /**
     * A file:// uri gives its own path; any other uri is copied to getFilesDir()/displayName and
     * that copy's path is returned. Throws when the document cannot be read.
     */
    public static String getPath(Context context, Uri uri) throws Exception {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = getDisplayName(context, uri);
        // This covers both a missing display name and a missing last path segment; the timestamp
        // keeps fallback names apart.
        if (TextUtils.isEmpty(name)) {
            name = "file_" + System.currentTimeMillis() + ".pdf";
        }
        // A document with the same display name replaces the earlier copy, since FileOutputStream
        // truncates the file.
        File out = new File(context.getFilesDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IllegalStateException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
        return out.getAbsolutePath();
    }

    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                // Only the last path part, so the copy stays inside the files directory.
                return name == null ? null : new File(name).getName();
            }
        } catch (Exception ignored) {
        }
        // This is reached when the query throws, returns no cursor or no row, or the row's name is
        // null.
        return uri.getLastPathSegment() == null ? null : new File(uri.getLastPathSegment()).getName();
    }

    /**
     * True for an existing file that starts with the PDF signature "%PDF".
     */
    public static boolean isPdfFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            // A file shorter than four bytes cannot hold the signature.
            if (in.read(head) != 4) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F';
    }

    /**
     * Size in megabytes, e.g. 1572864 bytes gives 1.5.
     */
    public static double getPdfFileMb(File file) {
        return file.length() / (1024.0 * 1024.0);
    }

    /**
     * Size for display: "KB" below one megabyte, otherwise "MB", with two decimals.
     */
    public static String getPdfFileSize(File file) {
        long length = file.length();
        // The threshold is 1048576 bytes. For example, 512000 bytes gives "500.00KB".
        if (length < 1024 * 1024) {
            // Uses the default locale, so the decimal separator may be a comma.
            return String.format(Locale.getDefault(), "%.2fKB", length / 1024.0);
        }
        return String.format(Locale.getDefault(), "%.2fMB", getPdfFileMb(file));
    }
}
