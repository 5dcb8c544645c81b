/*
 * Carries two parallel sets of link settings, one prefixed "hos" and one without a prefix. Each
 * set has a link type, an ori id and a link URL, all kept as plain strings with getters and
 * setters.
 */
package com.sollario.doctor.common.db.entity;

public class HosCheckBean {
    private String hosLinkUrl;

    private String hosOriId;

    private String hosLinkType;

    /**
     * This is the unprefixed counterpart of hosLinkType. The two sets are stored independently,
     * and nothing here keeps them consistent.
     */
    private String linkType;

    private String oriId;

    private String linkUrl;

    public String getHosOriId() {
        return hosOriId;
    }

    public void setHosOriId(String hosOriId) {
        this.hosOriId = hosOriId;
    }

    public String getHosLinkUrl() {
        return hosLinkUrl;
    }

    public void setHosLinkUrl(String hosLinkUrl) {
        this.hosLinkUrl = hosLinkUrl;
    }

    public String getHosLinkType() {
        return hosLinkType;
    }

    public void setHosLinkType(String hosLinkType) {
        this.hosLinkType = hosLinkType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getOriId() {
        return oriId;
    }

    public void setOriId(String oriId) {
        this.oriId = oriId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
