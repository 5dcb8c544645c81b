package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * Whole answer of the doctor title list, read with Gson straight from the response body
 * ({"code":"0","result":{"titleList":[{"name":...}]}}); code "0" is success.
 */
public class DoctorTitleBeans {
    /**
     * Text, so success is "0".equals(code). A numeric comparison with 0 would not compile, and a
     * null code is not success.
     */
    private String code;
    private ResultDTO result;

    public String getCode() {
        return code;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<TitleListDTO> titleList;

        public List<TitleListDTO> getTitleList() {
            return titleList;
        }

        public static class TitleListDTO {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
