// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

import com.hyphenate.chat.EMConversation;

/** Keeps a conversation in a filtered list when it answers true. */
public interface EMCustomConversationFilter {
    boolean filter(EMConversation conversation);
}
