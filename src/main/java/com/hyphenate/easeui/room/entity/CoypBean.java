package com.hyphenate.easeui.room.entity;

import java.util.LinkedList;

/**
 * One group taken off FetchUserExtList: the group id and the user ids queued for it, in the order
 * they were added.
 */
public class CoypBean {

    private String groupId;
    /**
     * Null until setUserIds is called. The getter returns this same list, not a copy.
     */
    private LinkedList<String> userIds;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public LinkedList<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(LinkedList<String> userIds) {
        this.userIds = userIds;
    }
}
