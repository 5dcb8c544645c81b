package com.sollario.doctor.common.db.entity;

/**
 * A doctor the user chats with one to one (addc/privatedoctorlist). clickAble is set on this
 * device when a picker disables doctors already chosen.
 */
public class SingleChatDocBean {
    private String uid;
    private String name;
    private String title;
    private String hospitalName;
    private String deptName;
    /**
     * This starts true, so every doctor is selectable until a picker sets it false.
     */
    private boolean clickAble = true;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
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

    public boolean isClickAble() {
        return clickAble;
    }

    /**
     * The flag stays on the bean. A bean reused in another picker keeps an earlier false until it
     * is set back to true.
     */
    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }
}
