/*
 * Public-field holder for one quick answer, with content text and an Integer serial number.
 */
package com.sollario.doctor.quickanswer;

public class RequstQuickAnswer {
    public String id;
    public String uid;
    public String gid;
    public String createTime;
    public Integer serialNo;
    public String content;
}
