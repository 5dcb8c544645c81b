/*
 * Read-only model of a doctor's home page: name, title, photo, hospital, department and strengths,
 * plus the groups the doctor offers. The class has getters only.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * A doctor's home page (dpgu/doctorpage): profile text and the doctor's groups.
 */
public class DoctorSaneerBean {
    private String doctorName;
    private String title;
    private String headImgUrl;
    private String hospitalName;
    private String deptName;
    private String goodat;
    /**
     * One entry for each of the doctor's groups. It can be null when the answer leaves it out.
     */
    private List<GroupChatBean> groupList;

    public String getDoctorName() {
        return doctorName;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getGoodat() {
        return goodat;
    }

    public List<GroupChatBean> getGroupList() {
        return groupList;
    }
}
