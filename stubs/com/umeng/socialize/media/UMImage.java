/*
 * Stand-in for UMeng share (not reachable here): an image to share, by URL or by resource,
 * written from the app's calls.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.text.TextUtils;

public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    /**
     * True when there is an image to share: a URL or a resource.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(url) || resId != 0;
    }
}
