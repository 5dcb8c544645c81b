/*
 * A serializable record of five string fields describing one group member entry, with value-based
 * equality so that copies with the same field contents match and hash alike. Every setter replaces
 * a field directly, and any field may be null.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;
import java.util.Objects;

public class GroupExtensionBean implements Serializable {

    //id
    private String id;

    //group_id
    private String groupId;

    //termid
    private String groupMark;

    //user_id
    private String groupUserNick;

    //代理用户id
    private String parentUserId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getGroupUserNick() {
        return groupUserNick;
    }

    public void setGroupUserNick(String groupUserNick) {
        this.groupUserNick = groupUserNick;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupMark() {
        return groupMark;
    }

    public void setGroupMark(String groupMark) {
        this.groupMark = groupMark;
    }

    /**
     * Compares all five fields with Objects.equals, so two null fields count as equal. The
     * getClass check means an instance never equals an instance of a subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupExtensionBean that = (GroupExtensionBean) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(groupId, that.groupId) &&
                Objects.equals(groupMark, that.groupMark) &&
                Objects.equals(groupUserNick, that.groupUserNick) &&
                Objects.equals(parentUserId, that.parentUserId);
    }

    /**
     * Hashes the same five fields that equals compares, so equal beans give equal hashes.
     * FetchGroupUserDbList relies on this: a List's hashCode combines its elements' hashes, so
     * lists with equal content produce the same task hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, groupId, groupMark, groupUserNick, parentUserId);
    }

    /**
     * A null field is printed as the text null inside quotes, for example id='null'.
     */
    @Override
    public String toString() {
        return "GroupExtensionBean{" +
                "id='" + id + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupMark='" + groupMark + '\'' +
                ", groupUserNick='" + groupUserNick + '\'' +
                ", parentUserId='" + parentUserId + '\'' +
                '}';
    }
}
