package com.sollario.doctor.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decodes parts of a large image; init must succeed before decodeRegion is called, and recycle
 * ends its use.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context Application context.
     * @param uri     the URI of the image.
     * @return the dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect      the area of the image to decode
     * @param sampleSize the sample size for decoding
     * @return decoded region as a Bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Called when the decoder is no longer needed.
     */
    void recycle();

    /**
     * Whether the decoder is ready to be used.
     *
     * @return true if ready, false if not.
     */
    boolean isReady();

}
