package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * One doctor assistant in the doctor's pending or accepted list. Image fields hold ";"-joined URLs.
 * assistantStatus uses the same codes as UserVo: "0" in review, "1" accepted, "2" refused.
 */
public class AssisCerBean implements Serializable {
    private String id;
    private String uid;
    private String name;
    private String phoneNumber;
    private String headImgUrl;
    private String idcardImgUrl;
    private String certificateUrl;
    /**
     * Compared as text. Any value other than "0" or "1", such as "2" or null, makes both checks
     * below false.
     */
    private String assistantStatus;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIdcardImgUrl() {
        return idcardImgUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    /**
     * Still waiting for the doctor's decision.
     */
    public boolean isWaitExamine() {
        // Calling equals on the constant makes a null status give false instead of throwing.
        return "0".equals(assistantStatus);
    }

    /**
     * Already accepted by the doctor.
     */
    public boolean isAgreeExamine() {
        return "1".equals(assistantStatus);
    }
}
