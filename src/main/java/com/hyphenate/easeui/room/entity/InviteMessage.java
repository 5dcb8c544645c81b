/*
 * A plain Room entity for the em_invite_message table; InviteMessageDao_Impl reads and writes it
 * field by field through these getters and setters.
 */
package com.hyphenate.easeui.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A contact or group invitation/application kept for the notice list. The id is generated on
 * insert; status holds the state name the sender chose (for example "BEINVITEED" or "AGREED").
 */
@Entity(tableName = "em_invite_message")
public class InviteMessage {

    /**
     * Left at 0 for a message not yet stored, so the insert lets SQLite pick the id; loadAll fills
     * in the stored id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * Sender of the invitation; deleteByFrom removes every row whose value equals it.
     */
    private String from;
    /**
     * Sort key of loadAll, which lists the largest values first.
     */
    private long time;
    private String reason;
    private String status;
    private String groupId;
    private String groupName;
    private String groupInviter;
    /**
     * Stored as 1 for true and 0 for false; makeAllReaded sets it to false on every row.
     */
    private boolean isUnread;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }
}
