/*
 * Reads and rewrites the doctor-client flag inside a group's JSON extension string using GsonUtils
 * and GroupExtensionBaseBean. A null parse result reads as false, and an update then starts from a
 * new bean. JSON keys that the bean does not map are not carried into the rewritten string.
 */
package com.sollario.doctor.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.easeui.model.GroupExtensionBaseBean;

/**
 * 根据群组扩展属性判断和更新医生端标记
 */
public class UserExtParseUtl {

    public static boolean isDoctorClient(String ext) {
        GroupExtensionBaseBean beanExt = GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
        if (beanExt != null) {
            return beanExt.isDoctorClient();
        } else {
            return false;
        }
    }

    public static String upDoctorClient(boolean isDoctorCub, String ext) {
        GroupExtensionBaseBean beanExt = GsonUtils.fromJson(ext, GroupExtensionBaseBean.class);
        if (beanExt != null) {
            beanExt.setDoctorClient(isDoctorCub);
        } else {
            beanExt = new GroupExtensionBaseBean();
            beanExt.setDoctorClient(isDoctorCub);
        }
        return GsonUtils.toJson(beanExt);
    }
}
