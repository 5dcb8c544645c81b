package com.hyphenate.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

/**
 * Lets the screen add extension attributes to every message the chat layout sends, just before
 * it is sent.
 */
public interface OnAddMsgAttrsBeforeSendEvent {
    void addMsgAttrsBeforeSend(EMMessage message);
}
