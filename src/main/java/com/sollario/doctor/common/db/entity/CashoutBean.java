package com.sollario.doctor.common.db.entity;

/**
 * Answer of a recorded withdrawal; reqTime is the request time as the server formats it.
 */
public class CashoutBean {
    /**
     * Server-formatted text, not the epoch milliseconds used by reqTime in DonationRecordBean.
     */
    private String reqTime;

    public String getReqTime() {
        return reqTime;
    }
}
