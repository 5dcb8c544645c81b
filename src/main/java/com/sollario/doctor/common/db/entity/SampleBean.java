package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * Whole answer of the announcement samples, read with Gson straight from the response body
 * ({"code":"0","result":{"groupSample":[...]}}); code "0" is success.
 */
public class SampleBean {
    private String code;
    private ResultDTO result;

    /**
     * Compare with "0" as text. For any other code, result may be absent and getResult() then
     * returns null.
     */
    public String getCode() {
        return code;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<GroupAnnSampleEntity> groupSample;

        /**
         * Returns null when the answer has no groupSample array.
         */
        public List<GroupAnnSampleEntity> getGroupSample() {
            return groupSample;
        }
    }
}
