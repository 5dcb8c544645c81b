package com.sollario.doctor.common.db.entity;

/**
 * A chat user as the server knows it (dpgu/getuserlist): chat id, nickname and role ("ADDOCTOR",
 * "USER" ...), used to fill the local user table.
 */
public class EaseLoaclUser {
    private String uid;
    private String nickname;
    /**
     * Compared as text against roles such as "ADDOCTOR". A null role matches none.
     */
    private String userRole;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserRole() {
        return userRole;
    }
}
