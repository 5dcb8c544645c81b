package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * One month of income (addc/monthlydetail): totals and the member-fee orders behind them.
 */
public class IncomeDetailBean {
    private String totalAmount;
    /**
     * Both totals arrive as text, so parse them before adding or comparing.
     */
    private String totalVipAmount;
    private List<DataListDTO> dataList;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalVipAmount() {
        return totalVipAmount;
    }

    /**
     * Null when the answer leaves dataList out.
     */
    public List<DataListDTO> getDataList() {
        return dataList;
    }

    /**
     * One member-fee order; createTime is already formatted by the server.
     */
    public static class DataListDTO {
        private String userNickName;
        private String vipAmount;
        private String proStatusName;
        private String createTime;

        public String getUserNickName() {
            return userNickName;
        }

        public String getVipAmount() {
            return vipAmount;
        }

        public String getProStatusName() {
            return proStatusName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
