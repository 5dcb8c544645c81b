/*
 * Holds the detail of one check as plain fields, each with a getter and setter, and marks itself
 * as list item type 1 for a multi-type adapter. The Strings and the two related lists start as
 * null, and checkId starts at 0. The list accessors pass references straight through:
 * setSymptomRelated keeps the caller's list object and getSymptomRelated hands that same object
 * back, so edits to it show in the bean.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CheckDetailBean implements MultiItemEntity {

    /**
     * Primitive int, so an unset id reads as 0 rather than null and cannot be told apart from a
     * real 0.
     */
    private int checkId;
    private String checkName;
    private String briefIntroduction;
    private String specialityClassification;
    private String checkClassification;
    /**
     * Raw String; no allowed values are defined or checked here.
     */
    private String sex;
    /**
     * Kept as text and not converted to a boolean here.
     */
    private String emptyStomach;
    private String priceIndication;
    private String analysis;
    private String normalValue;
    private String clinicalSignificance;
    private String process;
    private String unsuitability;
    private String adverseReaction;
    private String cautions;
    /**
     * May be null when never set; callers should check before iterating, since nothing here
     * substitutes an empty list.
     */
    private List<SymptomRelatedBean> symptomRelated;
    /**
     * Like symptomRelated, this is null until set and returned by reference.
     */
    private List<DiseaseRelatedBean> diseaseRelated;

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getSpecialityClassification() {
        return specialityClassification;
    }

    public void setSpecialityClassification(String specialityClassification) {
        this.specialityClassification = specialityClassification;
    }

    public String getCheckClassification() {
        return checkClassification;
    }

    public void setCheckClassification(String checkClassification) {
        this.checkClassification = checkClassification;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmptyStomach() {
        return emptyStomach;
    }

    public void setEmptyStomach(String emptyStomach) {
        this.emptyStomach = emptyStomach;
    }

    public String getPriceIndication() {
        return priceIndication;
    }

    public void setPriceIndication(String priceIndication) {
        this.priceIndication = priceIndication;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getNormalValue() {
        return normalValue;
    }

    public void setNormalValue(String normalValue) {
        this.normalValue = normalValue;
    }

    public String getClinicalSignificance() {
        return clinicalSignificance;
    }

    public void setClinicalSignificance(String clinicalSignificance) {
        this.clinicalSignificance = clinicalSignificance;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getUnsuitability() {
        return unsuitability;
    }

    public void setUnsuitability(String unsuitability) {
        this.unsuitability = unsuitability;
    }

    public String getAdverseReaction() {
        return adverseReaction;
    }

    public void setAdverseReaction(String adverseReaction) {
        this.adverseReaction = adverseReaction;
    }

    public String getCautions() {
        return cautions;
    }

    public void setCautions(String cautions) {
        this.cautions = cautions;
    }

    public List<SymptomRelatedBean> getSymptomRelated() {
        return symptomRelated;
    }

    public void setSymptomRelated(List<SymptomRelatedBean> symptomRelated) {
        this.symptomRelated = symptomRelated;
    }

    public List<DiseaseRelatedBean> getDiseaseRelated() {
        return diseaseRelated;
    }

    /**
     * Stores the reference, not a copy, so later changes the caller makes to the list are visible
     * through getDiseaseRelated.
     */
    public void setDiseaseRelated(List<DiseaseRelatedBean> diseaseRelated) {
        this.diseaseRelated = diseaseRelated;
    }


    @Override
    public int getItemType() {
        // Constant 1 for every instance, so all check-detail rows share one adapter layout.
        return 1;
    }
}
