package com.sollario.doctor.common.db.entity;

/**
 * One disease search hit; diseaseName may carry highlight HTML.
 */
public class DiseaseBean {
    private String diseaseId;
    /**
     * Render or strip the highlight markup before using it as plain text.
     */
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
