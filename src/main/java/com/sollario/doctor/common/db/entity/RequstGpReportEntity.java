/*
 * Serializable public-field holder of group attributes. All nine fields are Strings, including
 * flag-like ones such as isPublic and membersOnly, so the values are text.
 */
package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

public class RequstGpReportEntity implements Serializable {
    
    /**
     * createTime : 创建时间
     * doctorId : 医生id
     * groupId : 圈子id
     * isPublic : 是否公开
     */
    
    public String createTime;
    public String doctorId;
    public String groupId;
    public String isPublic;
    public String membersOnly;
    public String uid;
    public String goodat;
    public String groupName;
    public String groupType;
    
}
