// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

/** Result of an operation with no value. The stand-in calls it on the calling thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
