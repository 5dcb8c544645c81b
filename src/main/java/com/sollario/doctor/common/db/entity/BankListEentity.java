package com.sollario.doctor.common.db.entity;

import java.util.List;

/**
 * Whole answer of the bank account list, read with Gson straight from the response body
 * ({"code":0,"result":{"bankList":[...]}}); code 0 is success.
 */
public class BankListEentity {
    /**
     * An int here, unlike the text code of DoctorTitleBeans. A missing code reads as 0, the
     * success value, so check result as well.
     */
    private int code;
    private ResultDTO result;

    public int getCode() {
        return code;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<MyBankEntity> bankList;

        public List<MyBankEntity> getBankList() {
            return bankList;
        }
    }
}
