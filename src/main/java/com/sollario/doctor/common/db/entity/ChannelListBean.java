/*
 * Describes one channel entry for a tree-capable list: it extends the adapter library's BaseNode
 * but reports no children, and always gives item type 0. All fields are Strings set through plain
 * setters. The one getter with logic is getLastUseTime, which replaces a missing value with fixed
 * placeholder text and stores that text back into the field.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable; every field declared here is a String, which Java serialization handles
 * directly.
 */
public class ChannelListBean extends BaseNode implements MultiItemEntity, Serializable {

    private String channelId;
    private String name;
    private String nameShort;
    private String logoUrl;
    private String appointPeriod;
    private String appointUpdateTime;
    private String appointRatio;
    private String linkType;
    private String linkUrl;
    //联系电话
    private String phoneNumber;
    /**
     * Stored independently of phoneNumber; no code here derives one from the other.
     */
    private String phoneNumberText;
    private String lastUseTime;
    private String useScene;
    private String centerLinkUrl;

    public String getCenterLinkUrl() {
        return centerLinkUrl;
    }

    public void setCenterLinkUrl(String centerLinkUrl) {
        this.centerLinkUrl = centerLinkUrl;
    }


    public String getUseScene() {
        return useScene;
    }

    public void setUseScene(String useScene) {
        this.useScene = useScene;
    }

    public String getLastUseTime() {
        // TextUtils.isEmpty is true for both null and "", so either case becomes the placeholder.
        if (TextUtils.isEmpty(lastUseTime)){
            // The assignment writes the placeholder into the field, so after the first call the
            // field is no longer empty and any later serialization or comparison sees the
            // placeholder instead of null.
            return lastUseTime="暂未使用过";
        }
        return lastUseTime;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAppointPeriod() {
        return appointPeriod;
    }

    public void setAppointPeriod(String appointPeriod) {
        this.appointPeriod = appointPeriod;
    }

    public String getAppointUpdateTime() {
        return appointUpdateTime;
    }

    public void setAppointUpdateTime(String appointUpdateTime) {
        this.appointUpdateTime = appointUpdateTime;
    }

    public String getAppointRatio() {
        return appointRatio;
    }

    public void setAppointRatio(String appointRatio) {
        this.appointRatio = appointRatio;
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

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null reports that this node has no children, so it stays a leaf in a node
        // tree.
        return null;
    }

    @Override
    public int getItemType() {
        // Fixed type 0, so the adapter picks the same layout for every channel entry.
        return 0;
    }
}
