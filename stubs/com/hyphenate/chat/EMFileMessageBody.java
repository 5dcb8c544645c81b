// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import android.net.Uri;

/**
 * A body that refers to a file. Nothing is uploaded: the "remote" address of a file sent on this
 * device is its own local Uri, and it counts as downloaded.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private Uri localUri;
    private String fileName;
    private String remoteUrl;
    private EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    protected EMFileMessageBody(Uri localUri) {
        this.localUri = localUri;
        if (localUri != null) {
            fileName = localUri.getLastPathSegment();
            remoteUrl = localUri.toString();
            downloadStatus = EMDownloadStatus.SUCCESSED;
        }
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

}
