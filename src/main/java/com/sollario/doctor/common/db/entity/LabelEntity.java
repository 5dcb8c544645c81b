package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * A doctor's own patient label. name and doctorId are also written directly by the label screens;
 * isUse and serialNo are sent back unchanged when the label is saved or deleted.
 */
public class LabelEntity implements Serializable {
    private String id;
    /**
     * Public, so screens may write the field directly. The setter and the field reach the same
     * value.
     */
    public String name;
    public String doctorId;
    /**
     * No setters, so the values from the server go back unchanged on save or delete.
     */
    private String isUse;
    /**
     * Integer, not int, so a missing serial number stays null instead of becoming 0.
     */
    private Integer serialNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getIsUse() {
        return isUse;
    }

    public Integer getSerialNo() {
        return serialNo;
    }
}
