/*
 * Public-field holder for one quick group; its serial number is a String.
 */
package com.sollario.doctor.quickanswer;

public class RequstQuickGroup {
    public String id;
    public String uid;
    public String createTime;
    public String name;
    public String serialNo;
}
