package com.hyphenate.easeui.manager;

/**
 * Switches of the chat UI kit.
 */
public class EaseConfigsManager {

    /**
     * A final field with no setter: every instance answers false.
     */
    private final boolean enableSendChannelAck = false;

    /**
     * When false (the default), screens that show a received one-to-one message send its read ack
     * themselves.
     */
    public boolean enableSendChannelAck() {
        return enableSendChannelAck;
    }
}
