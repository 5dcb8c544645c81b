package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * Withdrawal records (addc/cashoutlist): the total, the number of records and one page of them.
 */
public class DonationRecordBean {
    /**
     * Amounts and the count arrive as text, so parse them before any arithmetic.
     */
    private String totalAmount;
    /**
     * num counts all records, while dataList holds only one page. For example, num "25" may come
     * with 10 entries.
     */
    private String num;
    private List<DataListDTO> dataList;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getNum() {
        return num;
    }

    public List<DataListDTO> getDataList() {
        return dataList;
    }

    /**
     * One withdrawal: where it went (projectName, name, logoUrl), the amount and the request time
     * (epoch milliseconds as text).
     */
    public static class DataListDTO {
        private String projectName;
        private String name;
        private String logoUrl;
        private String totalAmount;
        private String reqTime;

        public String getProjectName() {
            return projectName;
        }

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getReqTime() {
            return reqTime;
        }
    }
}
