/*
 * Holds a flag and a list of GroupExtensionBean records in one mutable holder, and its setters
 * store the given references as they are.
 */
package com.hyphenate.easeui.model;

import java.util.List;

/**
 * event.extension 群事件通知
 */
public class GroupExtensionBaseBean {


    //是否是云端群
    private boolean isDoctorClient;
    /**
     * Stays null until setGroupExtensionBeanList is called, because no empty list is created by
     * default.
     */
    private List<GroupExtensionBean> groupExtensionBeanList;

    public boolean isDoctorClient() {
        return isDoctorClient;
    }

    public void setDoctorClient(boolean doctorClient) {
        isDoctorClient = doctorClient;
    }

    public List<GroupExtensionBean> getGroupExtensionBeanList() {
        return groupExtensionBeanList;
    }

    public void setGroupExtensionBeanList(List<GroupExtensionBean> groupExtensionBeanList) {
        this.groupExtensionBeanList = groupExtensionBeanList;
    }
}
