package com.hyphenate.easeui.model;

import android.text.TextUtils;

/**
 * Event posted on the app's LiveDataBus channels: {@link #event} names what happened (usually the
 * channel key), {@link #type} says which kind of data changed and {@link #message} carries an id
 * or text that goes with it (a group id, a user name, ...).
 */
public class EaseEvent {

    /** event name of a GROUP event saying the current user left the group in message */
    private static final String GROUP_LEAVE = "group_leave";
    /** event name of a GROUP event saying the remark of the group in message changed */
    private static final String GROUP_MARK = "group_mark";
    /** event name of a CHAT_ROOM event saying the chat room in message is gone */
    private static final String CHAT_ROOM_DESTROY = "chat_room_destroy";

    /**
     * Public and mutable, so any receiver can change an event other observers also get.
     */
    public String event;
    public TYPE type;
    public String message;

    public EaseEvent(String event, TYPE type) {
        this.event = event;
        this.type = type;
    }

    /**
     * Leaves message null; use the three-argument form when an id goes with the event.
     */
    public static EaseEvent create(String event, TYPE type) {
        return new EaseEvent(event, type);
    }

    public static EaseEvent create(String event, TYPE type, String message) {
        EaseEvent easeEvent = new EaseEvent(event, type);
        easeEvent.message = message;
        return easeEvent;
    }

    public boolean isMessageChange() {
        return type == TYPE.MESSAGE;
    }

    /**
     * Any group event, including leaving a group and remark changes.
     */
    public boolean isGroupChange() {
        return type == TYPE.GROUP;
    }

    /**
     * The current user left the group whose id is in {@link #message}, e.g.
     * create("group_leave", TYPE.GROUP, groupId).
     */
    public boolean isGroupLeave() {
        // Needs both the GROUP type and the exact event name; isGroupChange() is also true for
        // these events.
        return type == TYPE.GROUP && TextUtils.equals(GROUP_LEAVE, event);
    }

    /**
     * The remark of the group whose id is in {@link #message} changed, e.g.
     * create("group_mark", TYPE.GROUP, groupId).
     */
    public boolean isGroupMark() {
        return type == TYPE.GROUP && TextUtils.equals(GROUP_MARK, event);
    }

    public boolean isGroupUserUpdate() {
        return type == TYPE.GROUP_USER_UPDATE;
    }

    /**
     * The chat room whose id is in {@link #message} is gone, e.g.
     * create("chat_room_destroy", TYPE.CHAT_ROOM, roomId).
     */
    public boolean isChatRoomLeave() {
        // Needs both the CHAT_ROOM type and the event "chat_room_destroy"; other chat room events
        // answer false.
        return type == TYPE.CHAT_ROOM && TextUtils.equals(CHAT_ROOM_DESTROY, event);
    }

    public boolean isContactChange() {
        return type == TYPE.CONTACT;
    }

    public boolean isNotifyChange() {
        return type == TYPE.NOTIFY;
    }

    /**
     * MSG_TOP and CHECK_USER_STATUS have no is... helper; compare type directly.
     */
    public enum TYPE {
        /** messages or conversations changed */
        MESSAGE,
        /** group information changed */
        GROUP,
        /** group members' profiles were refreshed */
        GROUP_USER_UPDATE,
        /** chat room information changed */
        CHAT_ROOM,
        /** contact list or a contact's profile changed */
        CONTACT,
        /** system notifications (invitations, applications) changed */
        NOTIFY,
        /** a conversation was pinned or unpinned */
        MSG_TOP,
        /** the server asks to check the current user's status again; the push payload is in event */
        CHECK_USER_STATUS
    }
}
