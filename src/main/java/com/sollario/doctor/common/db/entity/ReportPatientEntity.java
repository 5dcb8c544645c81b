package com.sollario.doctor.common.db.entity;

/**
 * A patient who scanned the doctor's code or is waiting for / in a consultation. sex "0" is male;
 * createTime is epoch milliseconds in text; orderStatus "2" accepted, "4" declined (as the screens
 * set it).
 */
public class ReportPatientEntity {
    private int personId;
    private String personName;
    /**
     * This is text, not a number: "0" is male. Compare with equals.
     */
    private String sex;
    private String age;
    private String area;
    /**
     * The disease named by the patient.
     */
    private String jibing;
    /**
     * The patient's own description of the illness.
     */
    private String bingqing;
    private String typeName;
    /**
     * Epoch milliseconds as text. Parse it as a long, because values such as 1700000000000 are far
     * beyond the int limit of 2147483647.
     */
    private String createTime;
    private String uid;
    private String orderCode;
    private String orderStatus;

    public int getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getJibing() {
        return jibing;
    }

    public String getBingqing() {
        return bingqing;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUid() {
        return uid;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * This is the only setter: the screens write "2" or "4" here, so the row shows its new state
     * without being read again.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
