/*
 * Wraps a chat SDK EMGroup and serves its member ids from local preference storage, keyed by the
 * group's id.
 */
package com.sollario.doctor.common.db.entity;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.App;

import java.util.List;

public class CumEmGroupEntity {

    private EMGroup emGroup;
    private List<String> groupMembers;

    public CumEmGroupEntity(EMGroup emGroup) {
        this.emGroup = emGroup;
    }

    public EMGroup getEmGroup() {
        return emGroup;
    }

    public void setEmGroup(EMGroup emGroup) {
        this.emGroup = emGroup;
    }


    // 成员始终从本地缓存按groupId读取，不使用groupMembers字段
    public List<String> getGroupMembers() {
        // Dereferences emGroup, so a null group throws NullPointerException; replacing the group
        // through setEmGroup changes which cached list is returned.
        return PreferenceManager.getInstance().getGroupUid(emGroup.getGroupId(), App.getInstance());
    }

    public void setGroupMembers(List<String> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
