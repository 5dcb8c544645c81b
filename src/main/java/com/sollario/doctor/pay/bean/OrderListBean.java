package com.sollario.doctor.pay.bean;

import java.util.Objects;

/**
 * One of the user's group orders (dpgpay/orderlist). proStatus "0" unpaid, "1" paid; proStatusName
 * is its text; createTime is already formatted by the server.
 */
public class OrderListBean {
    /**
     * Every value stays a string as sent, including amount and proStatus. Compare status with "0"
     * or "1" as text.
     */
    private String orderCode;
    private String uid;
    private String groupId;
    private String groupName;
    private String amount;
    private String createTime;
    private String proStatus;
    private String proStatusName;

    public String getOrderCode() {
        return orderCode;
    }

    public String getUid() {
        return uid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProStatus() {
        return proStatus;
    }

    public String getProStatusName() {
        return proStatusName;
    }

    /**
     * Same content when every field is the same, so a reloaded list rebinds only changed rows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals an OrderListBean.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderListBean that = (OrderListBean) o;
        // Objects.equals counts two nulls as equal, so rows missing the same fields still match.
        return Objects.equals(orderCode, that.orderCode)
                && Objects.equals(uid, that.uid)
                && Objects.equals(groupId, that.groupId)
                && Objects.equals(groupName, that.groupName)
                && Objects.equals(amount, that.amount)
                && Objects.equals(createTime, that.createTime)
                && Objects.equals(proStatus, that.proStatus)
                && Objects.equals(proStatusName, that.proStatusName);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares. A field added to one must be added to the
        // other, or hashed lookups break.
        return Objects.hash(orderCode, uid, groupId, groupName, amount, createTime, proStatus, proStatusName);
    }
}
