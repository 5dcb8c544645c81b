package com.sollario.doctor.common.db.entity;

import com.blankj.utilcode.util.GsonUtils;

/**
 * A group card message, sent as JSON in the "group_content" attribute: gid the group, id the owner
 * doctor's id, gn the group name.
 */
public class GroupCardBean {
    private String gid;
    private String id;
    private String gn;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    /**
     * Field names gid, id and gn become the JSON keys. Renaming a field breaks reading cards that
     * were already sent.
     */
    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
