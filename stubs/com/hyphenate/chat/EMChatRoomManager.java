// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** The chat rooms; there are none unless a test adds one with {@link #addServerChatRoom}. */
public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager() {
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

}
