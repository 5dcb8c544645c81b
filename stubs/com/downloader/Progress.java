/*
 * Stand-in for PRDownloader (not served by any registry here): how far a download has got, in
 * bytes (totalBytes is -1 while the size is unknown), written from the app's calls.
 */
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
