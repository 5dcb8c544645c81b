package com.sollario.doctor.common.db.entity;

/**
 * The JSON kept in a group's extension: the id of the doctor who owns the group.
 */
public class GroupExtensionBean {
    /**
     * The field name is the JSON key stored in the group. Renaming it loses the owner of existing
     * groups.
     */
    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
