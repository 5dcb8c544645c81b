/*
 * Models an income summary for one uid: overall total and cash amounts plus a list of DataListDTO
 * rows. Both the outer bean and the row type implement Serializable. Money amounts are kept as
 * strings. Counts and the doctor id are boxed Integers and the unit price is a boxed Double, so
 * any of them may be null when not set. The list is stored and returned by reference through its
 * setter and getter.
 */
package com.sollario.doctor.common.db.entity;

import java.io.Serializable;
import java.util.List;

public class IncomeListBean implements Serializable {
    private String uid;
    /**
     * This is kept as a string, so summing or comparing amounts means parsing them first.
     */
    private String totalAmount;
    private String cashAmount;
    /**
     * This stays null until it is set, so code that iterates it needs a null check.
     */
    private List<DataListDTO> dataList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public List<DataListDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListDTO> dataList) {
        this.dataList = dataList;
    }


    /**
     * One row of the income list; this nested type implements Serializable so that a parent
     * with a non-empty list can be serialized.
     */
    public static class DataListDTO implements Serializable {
        private String uid;
        /**
         * This is a boxed Integer while uid is a String. Both may be null.
         */
        private Integer doctorId;
        /**
         * dateYm and dateYmStr are separate fields, and nothing here derives one from the other.
         */
        private String dateYm;
        private Integer groupCount;
        private Integer userCount;
        /**
         * This is a boxed Double, so unboxing a null value in arithmetic throws
         * NullPointerException.
         */
        private Double userUnitPrice;
        private String totalAmount;
        /**
         * The VIP total and its refund are separate strings, so any net figure has to be computed
         * outside this class.
         */
        private String totalVipAmount;
        private String totalVipRefundAmount;
        private String totalPersonAmount;
        /**
         * Group income and group refunds are also kept apart, as strings, in the same way as the
         * VIP pair.
         */
        private String totalGroupAmount;
        private String totalGroupRefundAmount;
        private String dateYmStr;
        private String proStatus;

        public String getTotalVipAmount() {
            return totalVipAmount;
        }

        public void setTotalVipAmount(String totalVipAmount) {
            this.totalVipAmount = totalVipAmount;
        }

        public String getTotalVipRefundAmount() {
            return totalVipRefundAmount;
        }

        public void setTotalVipRefundAmount(String totalVipRefundAmount) {
            this.totalVipRefundAmount = totalVipRefundAmount;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Integer getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(Integer doctorId) {
            this.doctorId = doctorId;
        }

        public String getDateYm() {
            return dateYm;
        }

        public void setDateYm(String dateYm) {
            this.dateYm = dateYm;
        }

        public Integer getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(Integer groupCount) {
            this.groupCount = groupCount;
        }

        public Integer getUserCount() {
            return userCount;
        }

        public void setUserCount(Integer userCount) {
            this.userCount = userCount;
        }

        public Double getUserUnitPrice() {
            return userUnitPrice;
        }

        public void setUserUnitPrice(Double userUnitPrice) {
            this.userUnitPrice = userUnitPrice;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTotalPersonAmount() {
            return totalPersonAmount;
        }

        public void setTotalPersonAmount(String totalPersonAmount) {
            this.totalPersonAmount = totalPersonAmount;
        }

        public String getTotalGroupAmount() {
            return totalGroupAmount;
        }

        public void setTotalGroupAmount(String totalGroupAmount) {
            this.totalGroupAmount = totalGroupAmount;
        }

        public String getTotalGroupRefundAmount() {
            return totalGroupRefundAmount;
        }

        public void setTotalGroupRefundAmount(String totalGroupRefundAmount) {
            this.totalGroupRefundAmount = totalGroupRefundAmount;
        }

        public String getDateYmStr() {
            return dateYmStr;
        }

        public void setDateYmStr(String dateYmStr) {
            this.dateYmStr = dateYmStr;
        }

        public String getProStatus() {
            return proStatus;
        }

        public void setProStatus(String proStatus) {
            this.proStatus = proStatus;
        }
    }
}
