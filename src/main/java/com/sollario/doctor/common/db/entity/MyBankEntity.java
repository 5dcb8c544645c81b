package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * A bank account of the doctor (addc/getbankact and the bank list): bid and bname name the bank,
 * name is the card holder.
 */
public class MyBankEntity implements Serializable {
    /**
     * There are no setters, so the values come in only with the object. It is Serializable, so it
     * can be handed between screens whole.
     */
    private String bid;
    private String bname;
    private String cardNo;
    private String name;
    private String openingBank;

    public String getBid() {
        return bid;
    }

    public String getBname() {
        return bname;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getOpeningBank() {
        return openingBank;
    }
}
