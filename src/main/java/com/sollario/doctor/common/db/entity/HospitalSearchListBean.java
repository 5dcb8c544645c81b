package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * One page of hospital search hits.
 */
public class HospitalSearchListBean {
    /**
     * The hits are HospitalBean, so their names may carry highlight markup.
     */
    private List<HospitalBean> hospitalList;

    public List<HospitalBean> getHospitalList() {
        return hospitalList;
    }
}
