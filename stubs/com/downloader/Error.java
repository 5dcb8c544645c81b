/*
 * Stand-in for PRDownloader (not served by any registry here): why a download failed, written
 * from the app's calls (which only need to know that it did).
 */
package com.downloader;

public class Error {

    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Download error: " + message;
    }
}
