package com.sollario.doctor.common.db.entity;

/**
 * A disease linked from a check or symptom page.
 */
public class DiseaseRelatedBean {
    /**
     * An int here. It reads as 0 when the answer leaves it out.
     */
    private int diseaseId;
    private String diseaseName;

    public int getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
