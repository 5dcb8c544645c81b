/*
 * Request body pairing a doctorId with a list of uids. toJson serializes the whole object with
 * GsonUtils.
 */
package com.sollario.doctor.common.db.entity;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class RequestUserIdentBean {
    
    public String doctorId;
    public List<String> uidList;
    
    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
