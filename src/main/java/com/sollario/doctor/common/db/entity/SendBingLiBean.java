package com.sollario.doctor.common.db.entity;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

/**
 * A shared medical record message, sent as JSON in the message extension: the record id and name,
 * the sender uid and the uids allowed to open it.
 */
public class SendBingLiBean {
    private String id;
    private String uid;
    private String medicalName;
    /**
     * These are the uids allowed to open the record. The sender is kept apart in uid.
     */
    private List<String> allowUidList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public List<String> getAllowUidList() {
        return allowUidList;
    }

    public void setAllowUidList(List<String> allowUidList) {
        this.allowUidList = allowUidList;
    }

    /**
     * The field names become the JSON keys other clients read from the message extension. Renaming
     * a field stops them reading messages that were already sent.
     */
    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
