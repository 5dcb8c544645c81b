package com.sollario.doctor.common.db.entity;

/**
 * Answer of dpg/reportgroup: the id of the group that was reported.
 */
public class CreatGroupBean {
    /**
     * The only field kept from the answer. It is null when the answer carries none.
     */
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
