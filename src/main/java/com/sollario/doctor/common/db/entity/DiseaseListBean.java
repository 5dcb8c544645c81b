/*
 * Wraps one page of DiseaseBean results together with a pageSize count, both set and read through
 * plain accessors.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

public class DiseaseListBean {

    /**
     * An int, so it reads 0 when not set.
     */
    private int pageSize;
    private List<DiseaseBean> diseaseList;

    public List<DiseaseBean> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
