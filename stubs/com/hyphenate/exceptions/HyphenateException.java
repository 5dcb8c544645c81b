// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.exceptions;

/** Thrown by the blocking calls; carries an {@link com.hyphenate.EMError} code. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
