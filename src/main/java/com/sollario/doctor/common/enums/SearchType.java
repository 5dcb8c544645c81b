package com.sollario.doctor.common.enums;

/**
 * Scope a search runs against.
 */
public enum SearchType {
    CHAT,   //聊天联系人搜索
    GROUP_CHAT, //群列表
    CHAT_ROOM,  //聊天群列表
    OTHER
}
