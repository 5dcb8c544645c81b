/*
 * One section of disease content for a multi-type list: a title and text, plus optional lists of
 * related symptoms, checks and diseases. The longer constructors chain to the four-argument one,
 * so each extra list is set on top of the same base fields. getItemType chooses the row layout
 * from whether any of the three lists was supplied.
 */
package com.sollario.doctor.common.db.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DiseaseContentBean implements MultiItemEntity {

    private int id;
    private String title;
    private String content;
    private List<SymptomRelatedBean> symptomRelatedBeansList;
    private List<CheckRelatedBean> checkRelatedBeanList;
    private List<DiseaseRelatedBean> diseaseRelatedBeanList;

    public DiseaseContentBean(int id, String title,
                              String content, List<SymptomRelatedBean> symptomRelatedBeansList) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.symptomRelatedBeansList = symptomRelatedBeansList;
    }

    public DiseaseContentBean(int id, String title,
                              String content, List<SymptomRelatedBean> symptomRelatedBeansList,
                              List<CheckRelatedBean> checkRelatedBeanList) {
        // Delegates to the base constructor, so title, content and the symptom list are set in one
        // place before the check list.
        this(id, title, content, symptomRelatedBeansList);
        this.checkRelatedBeanList = checkRelatedBeanList;
    }

    public DiseaseContentBean(int id, String title,
                              String content, List<SymptomRelatedBean> symptomRelatedBeansList,
                              List<CheckRelatedBean> checkRelatedBeanList,
                              List<DiseaseRelatedBean> diseaseRelatedBeanList) {
        this(id, title, content, symptomRelatedBeansList);
        this.checkRelatedBeanList = checkRelatedBeanList;
        this.diseaseRelatedBeanList = diseaseRelatedBeanList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SymptomRelatedBean> getSymptomRelatedBeansList() {
        return symptomRelatedBeansList;
    }

    public void setSymptomRelatedBeansList(List<SymptomRelatedBean> symptomRelatedBeansList) {
        this.symptomRelatedBeansList = symptomRelatedBeansList;
    }

    public List<CheckRelatedBean> getCheckRelatedBeanList() {
        return checkRelatedBeanList;
    }

    public void setCheckRelatedBeanList(List<CheckRelatedBean> checkRelatedBeanList) {
        this.checkRelatedBeanList = checkRelatedBeanList;
    }

    /**
     * Returns diseaseRelatedBeanList; the setter below writes that same field.
     */
    public List<DiseaseRelatedBean> getDiseaseDetailBeanList() {
        return diseaseRelatedBeanList;
    }

    public void setDiseaseDetailBeanList(List<DiseaseRelatedBean> diseaseRelatedBeanList) {
        this.diseaseRelatedBeanList = diseaseRelatedBeanList;
    }

    @Override
    public int getItemType() {
        // Only null counts as absent, so an empty list still gives 0x03. For example, (1, "t",
        // "c", null) gives 0x02, while passing an empty symptom list gives 0x03.
        if (this.symptomRelatedBeansList == null &&
                this.checkRelatedBeanList == null &&
                this.diseaseRelatedBeanList == null){
            return 0x02;
        }

        // Any non-null list selects 0x03; both values differ from the 0x01 that DiseaseDetailBean
        // returns.
        return 0x03;
    }
}
