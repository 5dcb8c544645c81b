package com.sollario.doctor.pay.bean;

import java.io.Serializable;

/**
 * An order to join a paid group (dpgpay/order). amount is in cents.
 */
public class DpgOrderBean implements Serializable {
    /**
     * Serializable, so an order can be put in an Intent or Bundle extra.
     */
    private String orderCode;
    private String groupId;
    private String groupName;
    private String doctorName;
    /**
     * What is being bought, as shown on the order.
     */
    private String psubjectBody;
    /**
     * A string of cents as sent, for example "990" for 9.90. Parse it before doing any arithmetic.
     */
    private String amount;

    public String getOrderCode() {
        return orderCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPsubjectBody() {
        return psubjectBody;
    }

    public String getAmount() {
        return amount;
    }
}
