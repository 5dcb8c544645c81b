/*
 * Stand-in for UMeng share (not reachable here): no platform app takes the share here, so a share
 * reports to its listener the outcome of what it was handed: a result when there is text, a link
 * or an image to share, an error when there is nothing. Written from the app's calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Answers later on the main thread, as a share is asynchronous for its callers.
     */
    public void share() {
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        final SHARE_MEDIA p = platform;
        final boolean hasContent = !TextUtils.isEmpty(text)
                || (web != null && web.hasContent())
                || (image != null && image.hasContent());
        // No platform app is opened, unlike UMeng. The listener is answered at once, and onCancel
        // is never called.
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (p != null && hasContent) {
                l.onResult(p);
            } else {
                l.onError(p, new IllegalArgumentException(p == null ? "no platform" : "nothing to share"));
            }
        });
    }
}
