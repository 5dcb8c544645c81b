/*
 * Holds one doctor record shown in the review screens and is Serializable so it can be passed
 * whole to another screen. Most members simply get and set fields, with two exceptions. The avatar
 * getter builds its value from uid, not from the stored avatar field. The four status checks
 * compare doctorStatus against the string codes "0" to "3", so a null or unknown status makes all
 * four return false.
 */
package com.sollario.doctor.admin.bean;

import android.text.TextUtils;

import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.io.Serializable;

//医生审核的信息
public class DoctorExamineBean implements Serializable {


    /**
     * birthday : string
     * certificateUrl : string
     * deptName : string
     * deptSubclassId : string
     * diseaseLabel : string
     * doctorStatus : string
     * errorMsg : string
     * goodat : string
     * headImgUrl : string
     * hospitalName : string
     * id : 0
     * idcardImgUrl : string
     * introduction : string
     * isUse : string
     * joinHospitalId : 0
     * joinId : 0
     * name : string
     * phoneNumber : string
     * qrId : string
     * qrUrl : string
     * serialNo : 0
     * sex : string
     * title : string
     * titleUrl : string
     */

    private String birthday;
    private String certificateUrl;
    private String deptName;
    private String deptSubclassId;
    private String diseaseLabel;
    /**
     * Status kept as a string code, not a number; only isWaitExamine, isAgreeExamine,
     * isRefuseExamine and isFastExamine interpret it.
     */
    private String doctorStatus;
    private String errorMsg;
    private String goodat;
    private String headImgUrl;
    private String hospitalName;
    /**
     * Boxed Integer, so it stays null when never set; unboxing a null id into an int throws
     * NullPointerException, and the same holds for joinHospitalId, joinId and serialNo.
     */
    private Integer id;
    private String idcardImgUrl;
    private String introduction;
    private String isUse;
    private Integer joinHospitalId;
    private Integer joinId;
    private String name;
    private String phoneNumber;
    private String qrId;
    private String qrUrl;
    private Integer serialNo;
    private String sex;
    private String title;
    private String titleUrl;
    /**
     * Not in the key list above, yet getHeadImgUrl depends on it, so setUid changes what the
     * avatar getter returns.
     */
    private String uid;


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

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

    /**
     * Derives the avatar address from uid through EaseCommonUtils.getBaseAvatarUrl, so the result
     * follows setUid rather than setHeadImgUrl.
     */
    public String getHeadImgUrl() {
        return EaseCommonUtils.getBaseAvatarUrl(uid);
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

    /**
     * TextUtils.equals is null-safe: a null doctorStatus yields false here and in the three checks
     * below instead of throwing.
     */
    public boolean isWaitExamine() {
        return TextUtils.equals("0", doctorStatus);
    }

    public boolean isAgreeExamine() {
        return TextUtils.equals("1", doctorStatus);
    }

    /**
     * Code "3" comes after "2" (isRefuseExamine below); the codes are not declared in numeric
     * order, so match on the literal, not the method position.
     */
    public boolean isFastExamine() {
        return TextUtils.equals("3", doctorStatus);
    }

    public boolean isRefuseExamine() {
        return TextUtils.equals("2", doctorStatus);
    }


}
