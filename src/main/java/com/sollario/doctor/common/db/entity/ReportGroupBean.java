package com.sollario.doctor.common.db.entity;

/**
 * Request body of dpgu/rptuserjoin: who joined which group and how.
 */
public class ReportGroupBean {
    /**
     * The field names are the JSON keys, so renaming one changes the request.
     */
    public String gid;
    public String uid;
    public String userNikeName;
    public String joinMethod;
}
