/*
 * Pairs a GroupUserEntity with its list of group extension entries. The public fields and the
 * getters and setters reach the same data.
 */
package com.hyphenate.easeui.room.entity;

import com.hyphenate.easeui.model.GroupExtensionBean;

import java.util.List;

public class UserWithGroupExtEntity {

    public GroupUserEntity entity;
    /**
     * Null until set; nothing here fills it from the entity's ext string.
     */
    public List<GroupExtensionBean> extensionBeans;

    public GroupUserEntity getEntity() {
        return entity;
    }

    public void setEntity(GroupUserEntity entity) {
        this.entity = entity;
    }

    public List<GroupExtensionBean> getExtensionBeans() {
        return extensionBeans;
    }

    public void setExtensionBeans(List<GroupExtensionBean> extensionBeans) {
        this.extensionBeans = extensionBeans;
    }


}
