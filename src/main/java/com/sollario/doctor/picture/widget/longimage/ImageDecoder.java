package com.sollario.doctor.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes a whole image into one Bitmap, unlike the region decoder, which works tile by tile.
 */
public interface ImageDecoder {

    /**
     * Decode an image from a Uri.
     *
     * @param context Application context.
     * @param uri     the URI of the image.
     * @return the decoded Bitmap.
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
