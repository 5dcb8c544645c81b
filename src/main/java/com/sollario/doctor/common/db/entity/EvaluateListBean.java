package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * One page of patient comments on the doctor (addc/getdclmore).
 */
public class EvaluateListBean {
    private List<DataListBean> dataList;

    /**
     * Null when the answer leaves dataList out.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One comment: createTime is epoch milliseconds as text, score is the star rating.
     */
    public static class DataListBean {
        private int id;
        private String createTime;
        /**
         * A float, so fractional ratings such as 4.5 are kept.
         */
        private float score;
        /**
         * The disease the patient consulted about.
         */
        private String jibing;
        private String content;

        public int getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getScore() {
            return score;
        }

        public String getJibing() {
            return jibing;
        }

        public String getContent() {
            return content;
        }
    }
}
