/*
 * The work runs on a new thread, which copies each image, reads only its dimensions and builds a
 * result Intent. The Intent is then posted to the main thread and handed to the fragment's
 * onActivityResult, as a crop screen's result would be. One image yields a file uri with width and
 * height. Several yield a JSON array. An exception on any item replaces the whole result with a
 * crop error.
 */
package com.sollario.doctor.common.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropFileEngine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector crop engine without a crop screen: the served picture selector brings no crop
 * UI (uCrop is not part of the build), so each picked image is passed through uncut. It is copied
 * to the place the picker asked for and handed back as the "crop" result, at its full size.
 */
public class ImageCropEngine implements CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Context context = fragment.getContext();
        // A fragment with no context gets no result at all, neither success nor error.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            Intent data = new Intent();
            int resultCode;
            try {
                // A null or single-entry dataSource takes the one-image path, copying srcUri onto
                // destinationUri's file path.
                if (dataSource == null || dataSource.size() <= 1) {
                    // One image: the result is the destination uri itself.
                    File out = new File(destinationUri.getPath());
                    copy(appContext, srcUri, out);
                    BitmapFactory.Options options = bounds(out);
                    data.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, options.outWidth);
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, options.outHeight);
                } else {
                    // Several images: one entry per picked item, in the picker's order.
                    File dir = new File(destinationUri.getPath()).getParentFile();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < dataSource.size(); i++) {
                        String path = dataSource.get(i);
                        Uri uri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)
                                ? Uri.parse(path) : Uri.fromFile(new File(path));
                        // The index keeps names apart when two items are copied in the same
                        // millisecond, giving CROP_<ms>_0.jpg and CROP_<ms>_1.jpg. The .jpg suffix
                        // is used whatever the source format.
                        File out = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        copy(appContext, uri, out);
                        BitmapFactory.Options options = bounds(out);
                        JSONObject object = new JSONObject();
                        object.put("outPutPath", out.getAbsolutePath());
                        object.put("imageWidth", options.outWidth);
                        object.put("imageHeight", options.outHeight);
                        // Offsets are 0 because the image is not cut.
                        object.put("offsetX", 0);
                        object.put("offsetY", 0);
                        // For a 4000 by 3000 image this is 1.333. Images whose bounds could not be
                        // read get 0, which avoids dividing by a zero or negative height.
                        object.put("aspectRatio", options.outHeight > 0 ? (double) options.outWidth / options.outHeight : 0);
                        array.put(object);
                    }
                    data.putExtra(MediaStore.EXTRA_OUTPUT, array.toString());
                }
                resultCode = Activity.RESULT_OK;
            } catch (Exception e) {
                // A fresh Intent ensures no output extras from items handled before the failure
                // reach the picker.
                data = new Intent();
                data.putExtra(Crop.EXTRA_ERROR, e);
                resultCode = Crop.RESULT_CROP_ERROR;
            }
            final Intent result = data;
            final int code = resultCode;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A fragment that was removed while the copy ran never receives the result.
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, code, result);
                }
            });
        }).start();
    }

    /**
     * Parent directories are created first, and the data is streamed in 8 KB chunks.
     */
    private static void copy(Context context, Uri from, File to) throws Exception {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IllegalStateException("cannot read " + from);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        // A zero-byte copy counts as a failure, so an empty source also ends in the crop error.
        if (TextUtils.isEmpty(to.getAbsolutePath()) || to.length() == 0) {
            throw new IllegalStateException("empty copy of " + from);
        }
    }

    /**
     * inJustDecodeBounds reads only the image header. No pixels are allocated, and outWidth and
     * outHeight are left at -1 when the file cannot be decoded.
     */
    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }
}
