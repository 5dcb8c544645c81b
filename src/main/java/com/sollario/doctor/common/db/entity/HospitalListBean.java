/*
 * Carries one page's list of hospital details; the class offers a getter and no setter.
 */
package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * One page of hospitals (hospital/list).
 */
public class HospitalListBean {
    private List<HospitalDetailBean> hospitalList;

    public List<HospitalDetailBean> getHospitalList() {
        return hospitalList;
    }
}
