// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

/** What a message carries; one subclass per message type. */
public abstract class EMMessageBody {
}
