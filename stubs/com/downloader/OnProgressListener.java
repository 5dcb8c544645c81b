/*
 * Stand-in for PRDownloader (not served by any registry here): download progress, reported on the
 * main thread, written from the app's calls.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
