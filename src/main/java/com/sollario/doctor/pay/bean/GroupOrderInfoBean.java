package com.sollario.doctor.pay.bean;

import java.io.Serializable;

/**
 * A group as seen before joining (dcvippay/groupinfo): the group, its doctor and whether joining
 * is free. assId is set when the user already holds an assistant seat in the group.
 */
public class GroupOrderInfoBean implements Serializable {
    private String gid;
    private String gname;
    private String introduction;
    private String doctorUid;
    private String doctorName;
    private String title;
    private String hospitalName;
    private String deptName;
    /**
     * When the user holds no seat this stays null, so test it before reading it.
     */
    private String assId;
    /**
     * A primitive, so a response without this key reads as not free rather than null.
     */
    private boolean free;

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDoctorUid() {
        return doctorUid;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getTitle() {
        return title;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getAssId() {
        return assId;
    }

    /**
     * Callers branch on this before any order is made, so a missing value means the paid path.
     */
    public boolean isFree() {
        return free;
    }
}
