/*
 * Public-field holder for an income request, with every parameter kept as a String.
 */
package com.sollario.doctor.common.db.entity;

public class RequestIncomeBody {
    
    public String bname;
    public String cardNo;
    public String dateYmStr;
    public String name;
    public String openingBank;
    public String recordType;
}
