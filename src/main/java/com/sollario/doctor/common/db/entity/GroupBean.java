package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * What a group QR code carries (as JSON in the link) and what the join screen gets: st is the code
 * kind (1 doctor code, 2 and 3 group codes), id the doctor id, gid the group id.
 */
public class GroupBean implements Serializable {
    /**
     * Only 1, 2 and 3 are defined. A value of 0 means st was missing from the JSON.
     */
    private int st;
    private String id;
    private String gid;

    public int getSt() {
        return st;
    }

    /**
     * The setters let a caller build a code to encode, not only read one.
     */
    public void setSt(int st) {
        this.st = st;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
