/*
 * Carries one doctor record as mutable fields, each with a getter and setter and no logic between
 * them. Every field starts as null, including the four Integer ones, so callers must expect null
 * from any getter until a setter or a deserializer fills it. Dates, status flags and sex are held
 * as raw Strings and are never parsed or checked here.
 */
package com.sollario.doctor.common.db.entity;

public class ByDoctorEntity {

    /**
     * Held as a String, so no date format is enforced; whatever text is set comes back unchanged.
     */
    private String birthday;
    /**
     * URL fields such as this one are plain Strings with no format check.
     */
    private String certificateUrl;
    private String deptName;
    private String deptSubclassId;
    private String diseaseLabel;
    /**
     * Raw String; this class defines no allowed values for it.
     */
    private String doctorStatus;
    /**
     * Stored like any other field; nothing in this class sets it or reacts to it.
     */
    private String errorMsg;
    private String goodat;
    private String headImgUrl;
    private String hospitalName;
    /**
     * Boxed Integer rather than int, so an absent value stays null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String idcardImgUrl;
    private String introduction;
    /**
     * A String, not a boolean, so any comparison against it must match the exact stored text.
     */
    private String isUse;
    private Integer joinHospitalId;
    private Integer joinId;
    private String name;
    private String qrId;
    private String qrUrl;
    /**
     * Boxed like id, so getSerialNo may return null.
     */
    private Integer serialNo;
    private String sex;
    private String title;
    private String titleUrl;
    private String uid;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptSubclassId() {
        return deptSubclassId;
    }

    public void setDeptSubclassId(String deptSubclassId) {
        this.deptSubclassId = deptSubclassId;
    }

    public String getDiseaseLabel() {
        return diseaseLabel;
    }

    public void setDiseaseLabel(String diseaseLabel) {
        this.diseaseLabel = diseaseLabel;
    }

    public String getDoctorStatus() {
        return doctorStatus;
    }

    public void setDoctorStatus(String doctorStatus) {
        this.doctorStatus = doctorStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Returns the Integer as stored; code such as int x = getId() fails with NullPointerException
     * when the id was never set.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIdcardImgUrl() {
        return idcardImgUrl;
    }

    public void setIdcardImgUrl(String idcardImgUrl) {
        this.idcardImgUrl = idcardImgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public Integer getJoinHospitalId() {
        return joinHospitalId;
    }

    public void setJoinHospitalId(Integer joinHospitalId) {
        this.joinHospitalId = joinHospitalId;
    }

    public Integer getJoinId() {
        return joinId;
    }

    public void setJoinId(Integer joinId) {
        this.joinId = joinId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
