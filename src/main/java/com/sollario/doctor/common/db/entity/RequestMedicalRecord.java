/*
 * Public-field request body for a medical record. Every field, including birthday and medicalDate,
 * is a String, so any date formatting is up to the caller.
 */
package com.sollario.doctor.common.db.entity;

public class RequestMedicalRecord {
    
    public String birthday;
    
    public String description;
    public String id;
    public String medicalDate;
    public String personName;
    
    public String recordName;
    public String reportFileUrl;
    public String reportImgUrl;
    public String sex;
    public String uid;
}
