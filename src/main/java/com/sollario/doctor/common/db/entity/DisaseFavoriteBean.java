/*
 * Read-only holder of a followed disease's id and name; it has no setters.
 */
package com.sollario.doctor.common.db.entity;

/**
 * A disease the user follows.
 */
public class DisaseFavoriteBean {
    private String diseaseId;
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }
}
