package com.sollario.doctor.common.db.entity;

/**
 * A symptom linked from a disease or check page.
 */
public class SymptomRelatedBean {
    /**
     * There are no setters, so both values are only read on the device.
     */
    private int symptomId;
    private String symptomName;

    public int getSymptomId() {
        return symptomId;
    }

    public String getSymptomName() {
        return symptomName;
    }
}
