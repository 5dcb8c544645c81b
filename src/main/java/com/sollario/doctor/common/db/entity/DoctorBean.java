package com.sollario.doctor.common.db.entity;

/**
 * Answer of addcopen/checkdcbypn: the doctor an assistant binds to by phone number.
 */
public class DoctorBean {
    /**
     * Null when the answer carries no name, so check it before showing it.
     */
    private String doctorName;

    public String getDoctorName() {
        return doctorName;
    }
}
