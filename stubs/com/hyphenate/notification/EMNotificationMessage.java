// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.notification;

/** A notification the chat service pushes; none is pushed on this device. */
public class EMNotificationMessage {
}
