/*
 * Filter for a group chat query. The numeric codes and pageNo are boxed Integers, so they can be
 * left null when they are not used, unlike a primitive that would default to 0.
 */
package com.sollario.doctor.common.db.entity;

public class RequstGroupChatBean {
    public String cityCode;//市code
    public Integer deptCode;//一级科室code
    public String groupCategory;
    public String keywords;//关键字
    public Integer levelCode;//非必填
    public Integer subDeptCode;//二级科室
    public String topAreaCode;//省code
    public String title;
    public Integer pageNo;
    
    
}
