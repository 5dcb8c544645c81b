// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

/**
 * Told of changes to a group that others make; the stand-in's test helpers in
 * {@link com.hyphenate.chat.EMGroupManager} (deliverMemberJoined, ...) play those others.
 */
public interface EMGroupChangeListener {
    default void onMemberJoined(String groupId, String member) {
    }

    default void onMemberExited(String groupId, String member) {
    }

    default void onUserRemoved(String groupId, String groupName) {
    }

    default void onGroupDestroyed(String groupId, String groupName) {
    }
}
