/*
 * Holds a doctor's profile as plain mutable fields with getters and setters: identity, hospital
 * and department, specialty and introduction text, counts of created groups, and a VIP amount. It
 * implements Serializable, and every field is a String or a boxed Double, so an instance can be
 * passed whole through Java serialization. Only the avatar getter changes data on the way out: it
 * returns the stored URL with the current time appended as a query parameter. The setter stores
 * the raw value. Group counts are kept as strings rather than numbers.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DpgDoctorHomeData implements Serializable {
    private String id;
    private String uid;
    private String name;
    private String sex;
    private String birthday;
    private String joinHospitalId;
    private String hospitalName;
    private String deptSubclassId;
    private String deptName;
    private String title;
    private String goodat;
    // 疾病标签
    private String diseaseLabel;
    // 简介
    private String introduction;
    // 证件号
    private String certificateNo;
    // 头像
    private String headImgUrl;
    // 加入id
    private String joinId;
    // 创建的公开群数量
    private String crtPublicGroupCount;
    // 创建的vip群数量
    private String crtVipGroupCount;
    /**
     * This is a boxed Double, so it stays null until it is set. Unboxing a null value in
     * arithmetic throws NullPointerException.
     */
    private Double vipAmount;
    private String ddJoinId;
    private String inviteDoctor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJoinHospitalId() {
        return joinHospitalId;
    }

    public void setJoinHospitalId(String joinHospitalId) {
        this.joinHospitalId = joinHospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptSubclassId() {
        return deptSubclassId;
    }

    public void setDeptSubclassId(String deptSubclassId) {
        this.deptSubclassId = deptSubclassId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getDiseaseLabel() {
        return diseaseLabel;
    }

    public void setDiseaseLabel(String diseaseLabel) {
        this.diseaseLabel = diseaseLabel;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getHeadImgUrl() {
        // 返回的url追加时间戳参数
        if (!TextUtils.isEmpty(headImgUrl)) {
            // The current epoch milliseconds are read on every call. Two reads of the avatar URL a
            // millisecond apart therefore return different strings, even though the field has not
            // changed.
            String tt = String.valueOf(System.currentTimeMillis());
            // This chooses the separator. If the URL already contains '?', "&t=" extends the
            // existing query; otherwise "?t=" starts one. For example, "a.png" read at
            // 1700000000000 gives "a.png?t=1700000000000", and "a.png?s=1" gives
            // "a.png?s=1&t=1700000000000".
            if (headImgUrl.contains("?")) {
                return headImgUrl + ("&t=" +tt);
            } else {
                return headImgUrl + ("?t=" +tt);
            }
        }
        // This is reached only for a null or empty URL, which is returned as it is, with no
        // timestamp added.
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        // The value is stored exactly as given, because the timestamp is added only on read.
        // Saving a value taken from the getter would store one that already carries a "t"
        // parameter.
        this.headImgUrl = headImgUrl;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public String getDdJoinId() {
        return ddJoinId;
    }

    public void setDdJoinId(String ddJoinId) {
        this.ddJoinId = ddJoinId;
    }

    public String getInviteDoctor() {
        return inviteDoctor;
    }

    public void setInviteDoctor(String inviteDoctor) {
        this.inviteDoctor = inviteDoctor;
    }

    public String getCrtPublicGroupCount() {
        return crtPublicGroupCount;
    }

    public void setCrtPublicGroupCount(String crtPublicGroupCount) {
        this.crtPublicGroupCount = crtPublicGroupCount;
    }

    public String getCrtVipGroupCount() {
        return crtVipGroupCount;
    }

    public void setCrtVipGroupCount(String crtVipGroupCount) {
        this.crtVipGroupCount = crtVipGroupCount;
    }

    public Double getVipAmount() {
        return vipAmount;
    }

    public void setVipAmount(Double vipAmount) {
        this.vipAmount = vipAmount;
    }
}
