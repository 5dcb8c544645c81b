/*
 * Public-field request body carrying a doctor id, name, phone number and postAddress.
 */
package com.sollario.doctor.common.db.entity;

public class RequestGroupCard {
    
    public String doctorId;
    public String name;
    public String phoneNumber;
    public String postAddress;
}
