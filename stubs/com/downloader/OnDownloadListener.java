/*
 * Stand-in for PRDownloader (not served by any registry here): the end of a download, reported on
 * the main thread, written from the app's calls.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
