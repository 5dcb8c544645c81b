package com.sollario.doctor.common.db.entity;

/**
 * A member (patient) the doctor chats with one to one (addc/privateviplist).
 */
public class SingleChatUserBean {
    /**
     * There are no setters, so both values are only read on the device.
     */
    private String userUid;
    private String nickName;

    public String getUserUid() {
        return userUid;
    }

    public String getNickName() {
        return nickName;
    }
}
