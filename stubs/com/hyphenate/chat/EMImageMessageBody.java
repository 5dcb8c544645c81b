// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import android.net.Uri;

/** An image message's picture; its thumbnail is the picture itself. */
public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;
    private EMDownloadStatus thumbnailStatus;
    private boolean sendOriginalImage;

    public EMImageMessageBody(Uri imageLocalUri) {
        super(imageLocalUri);
        thumbnailUrl = getRemoteUrl();
        thumbnailStatus = downloadStatus();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Uri getThumbnailLocalUri() {
        return getLocalUri();
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }

    void setThumbnailDownloadStatus(EMDownloadStatus status) {
        thumbnailStatus = status;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }
}
