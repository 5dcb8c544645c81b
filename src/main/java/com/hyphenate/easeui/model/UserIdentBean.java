package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * One user's identity from dpg/useridentlist: the chat user id and its role (for example
 * "ADDOCTOR" or "USER"). saveTime is set on this device when the answer is stored (epoch
 * milliseconds) and decides when the identity must be fetched again.
 */
public class UserIdentBean implements Serializable {

    private String uid;
    private String userRole;
    /**
     * Stays 0 until set, which reads as stored at the epoch, the oldest possible save time.
     */
    private long saveTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
