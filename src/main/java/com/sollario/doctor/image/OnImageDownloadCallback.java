/*
 * Callback that receives the downloaded Drawable, or the exception if it fails.
 */
package com.sollario.doctor.image;

import android.graphics.drawable.Drawable;

public interface OnImageDownloadCallback {
    void onSuccess(Drawable drawable);
    void onFailure(Exception e);
}
