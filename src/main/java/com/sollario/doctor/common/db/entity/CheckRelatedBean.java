package com.sollario.doctor.common.db.entity;

/**
 * A medical check linked from a disease or symptom page.
 */
public class CheckRelatedBean {
    /**
     * An int id, while DiseaseBean uses text. A missing id reads as 0.
     */
    private int checkId;
    private String checkName;

    public int getCheckId() {
        return checkId;
    }

    public String getCheckName() {
        return checkName;
    }
}
