/*
 * Loads an image URL as a bitmap with Glide and saves it as a JPEG at quality 95 under
 * Pictures/MyAppImg, reporting the outcome through SaveCallback. From Android Q the file is
 * written through a MediaStore insert; on older versions it is written as a plain file. The saved
 * path is then passed to a media scan and to onSuccess.
 */
package com.sollario.doctor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GlideSaveImageUtil {
    private static final String SAVE_DIR_NAME = "MyAppImg";

    /**
     * onSuccess receives the saved path. onFailed receives a message when the URL is missing, the
     * load fails, or writing fails.
     */
    public interface SaveCallback {
        void onSuccess(String path);

        void onFailed(String msg);
    }

    public static void saveImageToGallery(Context context, String imageUrl, SaveCallback callback) {
        // A null context or a null or empty URL fails at once without starting Glide. The callback
        // may be null throughout.
        if (context == null || imageUrl == null || imageUrl.isEmpty()) {
            if (callback != null) callback.onFailed("图片地址为空");
            return;
        }

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveBitmap(context, resource, callback);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) callback.onFailed("图片加载失败");
                    }
                });
    }

    private static void saveBitmap(Context context, Bitmap bitmap, SaveCallback callback) {
        // The name comes from the local time to the second, in the form IMG_yyyyMMdd_HHmmss.jpg.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date()) + ".jpg";
        OutputStream os = null;
        String savedPath = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + SAVE_DIR_NAME);

                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                os = context.getContentResolver().openOutputStream(uri);

                // The reported path is read back from the DATA column of the new row. If no row
                // comes back, savedPath stays an empty string.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        savedPath = cursor.getString(0);
                    }
                    cursor.close();
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES + "/" + SAVE_DIR_NAME);
                if (!dir.exists()) dir.mkdirs();

                File file = new File(dir, fileName);
                // Below Q, the path is known directly from the File.
                savedPath = file.getAbsolutePath();
                os = new FileOutputStream(file);
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            os.flush();
            os.close();

            // The scan runs only after the stream is closed, and its result is not awaited before
            // onSuccess.
            MediaScannerConnection.scanFile(context, new String[]{savedPath}, null, null);

            if (callback != null) callback.onSuccess(savedPath);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, onFailed gets the exception message, and any opened stream is closed
            // with close errors ignored.
            if (callback != null) callback.onFailed("保存失败：" + e.getMessage());
            if (os != null) try {
                os.close();
            } catch (Exception ignored) {
            }
        }
    }
}
