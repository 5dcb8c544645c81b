/*
 * An immutable carrier for one queued upsert: its kind, the user and extension lists, and the hash
 * FetchGroupUserDbList uses to drop duplicates.
 */
package com.hyphenate.easeui.room;

import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupUserEntity;

import java.util.List;

public class GroupUserTask {
    public enum TaskType {
        UPSERT
    }

    public final TaskType type;
    public final List<GroupUserEntity> users;
    public final List<GroupExtensionBean> exts;
    public final int dataHash;

    /**
     * Package-private, so only classes in this package create tasks. Both lists are stored by
     * reference.
     */
    GroupUserTask(TaskType type,List<GroupUserEntity> users,List<GroupExtensionBean> exts, int dataHash) {
        this.type = type;
        this.users = users;
        this.exts = exts;
        this.dataHash = dataHash;
    }

}
