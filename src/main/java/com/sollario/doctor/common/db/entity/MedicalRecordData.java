package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * One medical record (myMedicalRecord/*). birthday and medicalDate arrive as epoch milliseconds in
 * text (the screens may overwrite medicalDate with a formatted date); reportImgUrl and
 * reportFileUrl are ";"-joined URLs.
 */
public class MedicalRecordData implements Serializable {
    private String id;
    private String recordName;
    private String personName;
    private String sex;
    /**
     * Epoch milliseconds as text. It is null when absent, so check it before Long.parseLong.
     */
    private String birthday;
    private String medicalDate;
    private String description;
    /**
     * Split on ";" to get the URLs. "".split(";") gives one empty entry, not none.
     */
    private String reportImgUrl;
    private String reportFileUrl;

    public String getId() {
        return id;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getPersonName() {
        return personName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMedicalDate() {
        return medicalDate;
    }

    /**
     * Storing a formatted date here means the field no longer holds epoch milliseconds for any
     * later reader of this object.
     */
    public void setMedicalDate(String medicalDate) {
        this.medicalDate = medicalDate;
    }

    public String getDescription() {
        return description;
    }

    public String getReportImgUrl() {
        return reportImgUrl;
    }

    public String getReportFileUrl() {
        return reportFileUrl;
    }
}
