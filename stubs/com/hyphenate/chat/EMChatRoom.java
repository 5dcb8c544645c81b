// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

/** A chat room. The stand-in's service has none unless a test adds one. */
public class EMChatRoom {
    private final String id;
    private final String name;

    EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
