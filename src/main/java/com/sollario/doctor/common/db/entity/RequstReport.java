/*
 * Report request body. targetType is a primitive int, so it reads as 0 when unset.
 */
package com.sollario.doctor.common.db.entity;

public class RequstReport {
    
    public String description;
    public String targetId;
    public String targetName;
    public int targetType;
    public String typeName;
}
