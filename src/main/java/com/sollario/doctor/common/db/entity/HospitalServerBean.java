/*
 * Holds link settings for one group, identified by groupId, in three parallel sets prefixed phy,
 * rpt and sev. Each set has a link type, an ori id and a link URL. All values are plain strings
 * with getters and setters, and no method checks or combines them, so callers read the matching
 * members of one prefix together.
 */
package com.sollario.doctor.common.db.entity;

public class HospitalServerBean {
    private String phyLinkType;

    private String phyOriId;

    private String phyLinkUrl;

    private String rptLinkType;

    private String rptOriId;

    private String rptLinkUrl;

    /**
     * This names the group the three link sets belong to. It is a plain string and stays null
     * until it is set.
     */
    private String groupId;

    /**
     * The sev set is declared as type, URL, ori id, while phy and rpt are declared as type, ori
     * id, URL. Declaration order has no effect on behaviour.
     */
    private String sevLinkType;

    private String sevLinkUrl;

    private String sevOriId;

    public String getPhyLinkType() {
        return phyLinkType;
    }

    public void setPhyLinkType(String phyLinkType) {
        this.phyLinkType = phyLinkType;
    }

    public String getPhyOriId() {
        return phyOriId;
    }

    public void setPhyOriId(String phyOriId) {
        this.phyOriId = phyOriId;
    }

    public String getPhyLinkUrl() {
        return phyLinkUrl;
    }

    public void setPhyLinkUrl(String phyLinkUrl) {
        this.phyLinkUrl = phyLinkUrl;
    }

    public String getRptLinkType() {
        return rptLinkType;
    }

    public void setRptLinkType(String rptLinkType) {
        this.rptLinkType = rptLinkType;
    }

    public String getRptOriId() {
        return rptOriId;
    }

    public void setRptOriId(String rptOriId) {
        this.rptOriId = rptOriId;
    }

    public String getRptLinkUrl() {
        return rptLinkUrl;
    }

    public void setRptLinkUrl(String rptLinkUrl) {
        this.rptLinkUrl = rptLinkUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSevLinkType() {
        return sevLinkType;
    }

    public void setSevLinkType(String sevLinkType) {
        this.sevLinkType = sevLinkType;
    }

    public String getSevLinkUrl() {
        return sevLinkUrl;
    }

    public void setSevLinkUrl(String sevLinkUrl) {
        this.sevLinkUrl = sevLinkUrl;
    }

    public String getSevOriId() {
        return sevOriId;
    }

    public void setSevOriId(String sevOriId) {
        this.sevOriId = sevOriId;
    }
}
