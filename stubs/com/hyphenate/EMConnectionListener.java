// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate;

/** Told when the signed-in session starts (login) and ends (logout). */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
