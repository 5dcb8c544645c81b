/*
 * Stand-in for Xiaomi push (not reachable here): a pushed message as handed to the app's
 * receivers, written from the app's calls.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;

    public String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }
}
