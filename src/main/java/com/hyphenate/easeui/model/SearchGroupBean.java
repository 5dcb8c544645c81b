package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * One group of the dpgu/groupinfolist answer (group information looked up by group ids): the
 * group id and name, its owner doctor, and its type and category.
 */
public class SearchGroupBean implements Serializable {

    /**
     * Any field missing from the answer stays null.
     */
    private String gid;
    private String gname;
    private String doctorId;
    private String doctorName;
    private String groupType;
    private String groupCategory;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getDoctorId() {
        return doctorId;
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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupCategory() {
        return groupCategory;
    }

    public void setGroupCategory(String groupCategory) {
        this.groupCategory = groupCategory;
    }
}
