package com.hyphenate.easeui.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hyphenate.easeui.model.GroupExtensionBean;

/**
 * A row of the group_members table: one member's own settings in one group (the member's
 * nickname in the group and the group remark), the stored form of a GroupExtensionBean. The key is
 * MD5.encrypt2MD5(groupId + member user id); parentUserId is that member's user id.
 */
@Entity(tableName = "group_members")
public class GroupMembersEntity {

    /**
     * The key is the MD5 of group id plus member user id. Each member therefore has one row per
     * group.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String groupId;
    private String groupMark;
    private String groupUserNick;
    /**
     * The member's user id, kept in its own column because the hashed key cannot be turned back
     * into it.
     */
    private String parentUserId;

    /**
     * The only constructor, so Room passes the key here and sets the other columns through the
     * setters.
     */
    public GroupMembersEntity(@NonNull String id) {
        this.id = id;
    }

    /**
     * The row for an extension bean, or null when the bean or its id is missing (a row needs its
     * key).
     */
    public static GroupMembersEntity from(GroupExtensionBean bean) {
        if (bean == null || bean.getId() == null) {
            return null;
        }
        // The fields are copied one by one, so later changes to the bean do not reach this entity.
        GroupMembersEntity entity = new GroupMembersEntity(bean.getId());
        entity.setGroupId(bean.getGroupId());
        entity.setGroupMark(bean.getGroupMark());
        entity.setGroupUserNick(bean.getGroupUserNick());
        entity.setParentUserId(bean.getParentUserId());
        return entity;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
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

    public String getGroupUserNick() {
        return groupUserNick;
    }

    public void setGroupUserNick(String groupUserNick) {
        this.groupUserNick = groupUserNick;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }
}
