/*
 * Stand-in for UMeng share (not reachable here): a web link to share with its title, description
 * and thumbnail, written from the app's calls.
 */
package com.umeng.socialize.media;

import android.text.TextUtils;

public class UMWeb {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    /**
     * These setters do nothing in this stub. UMeng shows the title, description and thumbnail on
     * the shared card.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    /**
     * True when there is a link to share.
     */
    public boolean hasContent() {
        return !TextUtils.isEmpty(url);
    }
}
