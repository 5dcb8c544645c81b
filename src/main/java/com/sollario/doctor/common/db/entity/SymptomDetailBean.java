/*
 * Holds a symptom's text sections and its related checks and diseases. The fields have getters and
 * no setters, so the values come only from the parsed page. The fixed item type lets a multi-type
 * list place this object as the header.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A symptom page (disease/symptom), shown as the header item (type 1) of the symptom list.
 */
public class SymptomDetailBean implements MultiItemEntity {
    private int symptomId;
    private String symptomName;
    private String briefIntroduction;
    private String cause;
    private String prophylaxis;
    private String checkInfo;
    private String diagnosis;
    private String diet;
    private List<CheckRelatedBean> checkRelated;
    private List<DiseaseRelatedBean> diseaseRelated;

    public int getSymptomId() {
        return symptomId;
    }

    public String getSymptomName() {
        return symptomName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getCause() {
        return cause;
    }

    public String getProphylaxis() {
        return prophylaxis;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDiet() {
        return diet;
    }

    public List<CheckRelatedBean> getCheckRelated() {
        return checkRelated;
    }

    public List<DiseaseRelatedBean> getDiseaseRelated() {
        return diseaseRelated;
    }

    /**
     * The type is 0x01 for every instance, so other row types in the same list need different
     * values to be told apart from the header.
     */
    @Override
    public int getItemType() {
        return 0x01;
    }
}
