// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

/** Result of an operation that yields a value. The stand-in calls it on the calling thread. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
