// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessagePinInfo;

import java.util.List;

/** Told of messages that arrive and of changes to messages already here. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessagePinChanged(String messageId, String conversationId,
                                     EMMessagePinInfo.PinOperation pinOperation, EMMessagePinInfo pinInfo) {
    }
}
