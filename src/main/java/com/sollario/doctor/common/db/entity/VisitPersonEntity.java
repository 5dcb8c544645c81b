package com.sollario.doctor.common.db.entity;

/**
 * A patient the doctor has received (visit list). sex 0 is female; lastVisitTime is epoch
 * milliseconds in text; labels is the patient's labels as text.
 */
public class VisitPersonEntity {
    private String personId;
    private String personName;
    /**
     * An int here, and 0 means female. This is the opposite of ReportPatientEntity, where the text
     * "0" means male.
     */
    private int sex;
    private String age;
    private String disease;
    private String labels;
    private String notes;
    /**
     * Epoch milliseconds as text, so parse it as a long.
     */
    private String lastVisitTime;

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDisease() {
        return disease;
    }

    public String getLabels() {
        return labels;
    }

    public String getNotes() {
        return notes;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }
}
