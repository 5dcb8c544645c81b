/*
 * Holds a group's channel settings and decides from them which menus to show. The three is-Show
 * methods first branch on groupCategory, compared as exact strings "0" and "1". They then test
 * whether ddJoinId, joinHospitalId and doctorId are non-empty. Any other category, including null,
 * hides every menu. These checks read only those four fields, so ddGhDisable and joinId are
 * carried for callers. The nested ChannelInfo holds the default channel's names, contact text,
 * link mode and appointment figures with no logic of its own.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

public class GroupGhChannelInfo {
    private String groupId;
    private String doctorId;
    private String joinHospitalId;
    /**
     * 	0：表示专家群，1：表示普通群
     */
    private String groupCategory;
    /**
     * 0：表示有权限，非0：表示没有权限
     */
    private String ddGhDisable;
    private String joinId;
    private String ddJoinId;
    /**
     * This is null until it is set. The menu checks never read it.
     */
    private ChannelInfo defaultChannel;

    public ChannelInfo getDefaultChannel() {
        return defaultChannel;
    }

    public void setDefaultChannel(ChannelInfo defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDdGhDisable() {
        return ddGhDisable;
    }

    public void setDdGhDisable(String ddGhDisable) {
        this.ddGhDisable = ddGhDisable;
    }

    public String getDdJoinId() {
        return ddJoinId;
    }

    public void setDdJoinId(String ddJoinId) {
        this.ddJoinId = ddJoinId;
    }

    public String getGroupCategory() {
        return groupCategory;
    }


    /**
     * 是否显示悬浮菜单
     */
    public boolean isShowFolatMenu() {
        // For an expert group the floating menu is shown unconditionally, whatever the id fields
        // hold.
        if ("0".equals(groupCategory)) { // 专家群
            return true;
        } else if ("1".equals(groupCategory)) {
            // 普通群，需要判断是否有ddJoinId
            return !TextUtils.isEmpty(ddJoinId);
        }
        // Any other category, including null or an unknown code, hides the floating menu.
        return false;
    }

    /**
     * 是否显示扩展菜单
     */
    public boolean isShowExtentMenu() {
        // For an expert group only joinHospitalId matters here; doctorId and ddJoinId are ignored.
        if ("0".equals(groupCategory)) { // 专家群
            return !TextUtils.isEmpty(joinHospitalId);
        } else if ("1".equals(groupCategory)) { //普通群
            // For a normal group a non-empty ddJoinId is enough on its own. For example, ddJoinId
            // "5" with no hospital id still returns true.
            if (!TextUtils.isEmpty(ddJoinId)) {
                return true;
            }
            // Without ddJoinId, both joinHospitalId and doctorId must be non-empty; if either is
            // missing the result is false.
            return !TextUtils.isEmpty(joinHospitalId) && !TextUtils.isEmpty(doctorId);
        }
        // An unknown or null category hides the extension menu.
        return false;
    }

    /**
     * 是否显示加入的医院，只有专家群才支持
     */
    public boolean isShowJoinHospital() {
        // This matches the expert branch of isShowExtentMenu. A normal group always gives false
        // here, even when joinHospitalId is set.
        return "0".equals(groupCategory) && !TextUtils.isEmpty(joinHospitalId);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJoinHospitalId() {
        return joinHospitalId;
    }

    public void setJoinHospitalId(String joinHospitalId) {
        this.joinHospitalId = joinHospitalId;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    /**
     * This is a static nested type, so it can be built without an enclosing instance. Every field
     * is a String, including the ratio and time values, so any numeric use needs parsing by the
     * caller.
     */
    public static class ChannelInfo {
        /**
         * 渠道ID
         */
        private String channelId;
        /**
         * 本月预约比例
         */
        private String appointRatio;
        /**
         * 预约数据更新时间
         */
        private String appointUpdateTime;
        /**
         * 预约时间段
         */
        private String appointPeriod;
        /**
         * 上一次使用的时间戳
         */
        private String lastUseTime;
        /**
         * 名称
         */
        private String name;
        /**
         * 简称
         */
        private String nameShort;
        private String useScene;
        /**
         * 绿通模式
         */
        private String linkType;
        /**
         * 绿通模式对应的（电话/url）
         */
        private String linkUrl;
        /**
         * 中心模式的电话
         */
        private String centerLinkUrl;
        /**
         * 电话显示文案
         */
        private String phoneNumberText;
        /**
         * 电话
         */
        private String phoneNumber;
        /**
         * logo
         */
        private String logoUrl;

        public String getAppointPeriod() {
            return appointPeriod;
        }

        public void setAppointPeriod(String appointPeriod) {
            this.appointPeriod = appointPeriod;
        }

        public String getAppointRatio() {
            return appointRatio;
        }

        public void setAppointRatio(String appointRatio) {
            this.appointRatio = appointRatio;
        }

        public String getAppointUpdateTime() {
            return appointUpdateTime;
        }

        public void setAppointUpdateTime(String appointUpdateTime) {
            this.appointUpdateTime = appointUpdateTime;
        }

        public String getCenterLinkUrl() {
            return centerLinkUrl;
        }

        public void setCenterLinkUrl(String centerLinkUrl) {
            this.centerLinkUrl = centerLinkUrl;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getLastUseTime() {
            return lastUseTime;
        }

        public void setLastUseTime(String lastUseTime) {
            this.lastUseTime = lastUseTime;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameShort() {
            return nameShort;
        }

        public void setNameShort(String nameShort) {
            this.nameShort = nameShort;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumberText() {
            return phoneNumberText;
        }

        public void setPhoneNumberText(String phoneNumberText) {
            this.phoneNumberText = phoneNumberText;
        }

        public String getUseScene() {
            return useScene;
        }

        public void setUseScene(String useScene) {
            this.useScene = useScene;
        }
    }

}
