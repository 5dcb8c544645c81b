/*
 * Read-only search-hit model holding id, name, level text and logo URL, with getters only.
 */
package com.sollario.doctor.common.db.entity;

/**
 * One hospital search hit; hospitalName may carry highlight HTML.
 */
public class HospitalBean {
    private String hospitalId;
    /**
     * Pass this through an HTML parser before showing it, or the highlight tags appear as text.
     */
    private String hospitalName;
    private String level;
    private String logoUrl;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getLevel() {
        return level;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
