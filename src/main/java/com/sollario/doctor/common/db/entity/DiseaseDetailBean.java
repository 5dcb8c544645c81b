/*
 * Holds one disease's full detail as text sections, related check and symptom lists, and a
 * favorite status, each with a plain getter and setter. It always reports item type 0x01 to a
 * multi-type adapter, which differs from the 0x02 and 0x03 that DiseaseContentBean returns. Text
 * fields and lists stay null until set, and the two int fields start at 0.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DiseaseDetailBean implements MultiItemEntity {

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int diseaseId;
    private String diseaseName;
    private String className;
    private String subclassName;
    private String briefIntroduction;
    /**
     * Stored separately from briefIntroduction; neither is derived from the other.
     */
    private String briefIntroBasic;
    private String cause;
    private String prophylaxis;
    private String complications;
    private String symptom;
    /**
     * Free text, separate from the structured checkRelated list.
     */
    private String checkInfo;
    private String diagnosis;
    private String therapy;
    private String nursing;
    private String diet;
    /**
     * Null until set; the getter returns this exact list object and the setter keeps the caller's
     * object, so no copy is made either way.
     */
    private List<CheckRelatedBean> checkRelated;
    /**
     * Same reference handling as checkRelated.
     */
    private List<SymptomRelatedBean> symptomRelated;
    /**
     * Plain int with no defined range; this class does not interpret its values, and an unset
     * status reads as 0.
     */
    private int favoriteStatus;

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSubclassName() {
        return subclassName;
    }

    public void setSubclassName(String subclassName) {
        this.subclassName = subclassName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getBriefIntroBasic() {
        return briefIntroBasic;
    }

    public void setBriefIntroBasic(String briefIntroBasic) {
        this.briefIntroBasic = briefIntroBasic;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getProphylaxis() {
        return prophylaxis;
    }

    public void setProphylaxis(String prophylaxis) {
        this.prophylaxis = prophylaxis;
    }

    public String getComplications() {
        return complications;
    }

    public void setComplications(String complications) {
        this.complications = complications;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(String checkInfo) {
        this.checkInfo = checkInfo;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getTherapy() {
        return therapy;
    }

    public void setTherapy(String therapy) {
        this.therapy = therapy;
    }

    public String getNursing() {
        return nursing;
    }

    public void setNursing(String nursing) {
        this.nursing = nursing;
    }

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public List<CheckRelatedBean> getCheckRelated() {
        return checkRelated;
    }

    public void setCheckRelated(List<CheckRelatedBean> checkRelated) {
        this.checkRelated = checkRelated;
    }

    public List<SymptomRelatedBean> getSymptomRelated() {
        return symptomRelated;
    }

    public void setSymptomRelated(List<SymptomRelatedBean> symptomRelated) {
        this.symptomRelated = symptomRelated;
    }

    @Override
    public int getItemType() {
        // Constant for every instance, so the adapter always uses the 0x01 layout for this bean.
        return 0x01;
    }
}
