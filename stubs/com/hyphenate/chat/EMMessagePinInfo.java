// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

/** Who pinned a message, and when. */
public class EMMessagePinInfo {
    public enum PinOperation { PIN, UNPIN }

    private final String operatorId;
    private final long pinTime;

    EMMessagePinInfo(String operatorId, long pinTime) {
        this.operatorId = operatorId;
        this.pinTime = pinTime;
    }

    public String operatorId() {
        return operatorId;
    }

    public long pinTime() {
        return pinTime;
    }
}
