/*
 * A mutable row model for the owner picker, Serializable so the whole row can be passed between
 * screens; every field starts null and is filled only through its setter.
 */
package com.sollario.doctor.common.db.entity;

import com.sollario.doctor.common.widget.BusinessCardGenerator;

import java.io.Serializable;

/**
 * A row of the QR code owner picker: one of the doctor's groups, or the doctor's personal code.
 */
public class SelectGroupBean implements Serializable {
    private String groupId;
    private String groupName;
    /**
     * doctorId has a setter but no getter, so it is written here and never read back through this
     * class.
     */
    private String doctorId;
    private String doctorName;
    private String description;
    /**
     * Null until setType runs, so getType returns null for a row built without it.
     */
    private BusinessCardGenerator.Type type;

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

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BusinessCardGenerator.Type getType() {
        return type;
    }

    public void setType(BusinessCardGenerator.Type type) {
        this.type = type;
    }
}
