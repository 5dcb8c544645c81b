package com.sollario.doctor.common.db.entity;

import java.io.Serializable;

/**
 * The logged-in user as the server returns it (login, getdoctor, getassi, save calls, and the data
 * of UserInfoEntity), kept on the device by UserVoUtil.
 *
 * userRole is the account's role: "USER" (registered, not certified), "ADDOCTOR" (certified
 * doctor), "DCASST" (doctor assistant), "ADMIN" (administrator), "PG" (platform staff). A missing
 * role counts as "USER". verifyRole is the role a USER has applied for ("ADDOCTOR" or "DCASST",
 * "USER" when none). doctorStatus and assistantStatus are review states: "0" in review, "1"
 * passed, "2" refused, "3" fast-track (certificates still to be supplied).
 */
public class UserVo implements Serializable {
    /**
     * Roles are compared case-sensitively with equals. A role of "user" is neither null nor empty,
     * so it matches none of these and isUSER() is false.
     */
    public static final String ROLE_USER = "USER";
    public static final String ROLE_ADDOCTOR = "ADDOCTOR";
    public static final String ROLE_DCASST = "DCASST";
    public static final String ROLE_ADMIN = "ADMIN";
    public static final String ROLE_PG = "PG";

    /**
     * Doctor or assistant record id; sent as doctorId in most calls.
     */
    private String id;
    /**
     * Chat (IM) user id.
     */
    private String uid;
    /**
     * Session token, sent as "Authorization: Bearer <token>".
     */
    private String token;
    /**
     * Read this through the is* methods below rather than comparing it directly, so that a null or
     * empty role keeps counting as USER.
     */
    private String userRole;
    private String verifyRole;
    private String name;
    private String nickname;
    private String sex;
    /**
     * Birth date, yyyy-MM-dd.
     */
    private String birthday;
    private String phoneNumber;
    private String headImgUrl;
    /**
     * WeChat union id when WeChat is bound.
     */
    private String unionId;
    private String wxNickname;
    private String hospitalName;
    private String deptName;
    private String title;
    private String goodat;
    private String introduction;
    /**
     * ";"-joined image URLs.
     */
    private String idcardImgUrl;
    /**
     * ";"-joined image URLs.
     */
    private String certificateUrl;
    /**
     * ";"-joined image URLs.
     */
    private String titleUrl;
    /**
     * Both statuses are text codes "0" to "3" as listed above; compare them with equals. A null
     * status matches none of them.
     */
    private String doctorStatus;
    private String assistantStatus;
    /**
     * Why the last certification was refused.
     */
    private String errorMsg;
    /**
     * "0" shows the invitation label on the "me" page.
     */
    private String inviteDoctor;
    /**
     * For an assistant: the doctor id it works for.
     */
    private String joinDoctorId;
    /**
     * Member service fee the doctor set; empty when not set.
     */
    private String vipAmount;
    /**
     * Free groups the doctor owns.
     */
    private int publicGroupCount;
    /**
     * These are flags. The remaining counts below arrive as text, so parse them before doing
     * arithmetic; Integer.parseInt throws on empty text.
     */
    private boolean canCrtPublicGroup;
    private boolean canCrtVipGroup;
    /**
     * How many more free groups the doctor may create, as numeric text.
     */
    private String crtPublicGroupCount;
    /**
     * How many more member groups the doctor may create, as numeric text.
     */
    private String crtVipGroupCount;
    /**
     * Set on this device: whether the account counts as certified.
     */
    private boolean cer;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Store the bare token here. The "Bearer " prefix belongs to the header, not to this field.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setVerifyRole(String verifyRole) {
        this.verifyRole = verifyRole;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodat() {
        return goodat;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIdcardImgUrl() {
        return idcardImgUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getDoctorStatus() {
        return doctorStatus;
    }

    public String getAssistantStatus() {
        return assistantStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getInviteDoctor() {
        return inviteDoctor;
    }

    public String getJoinDoctorId() {
        return joinDoctorId;
    }

    /**
     * This is empty text when not set. Check for empty before parsing, since new BigDecimal("")
     * throws.
     */
    public String getVipAmount() {
        return vipAmount;
    }

    /**
     * An int, unlike crtPublicGroupCount and crtVipGroupCount, which arrive as text.
     */
    public int getPublicGroupCount() {
        return publicGroupCount;
    }

    public boolean isCanCrtPublicGroup() {
        return canCrtPublicGroup;
    }

    public boolean isCanCrtVipGroup() {
        return canCrtVipGroup;
    }

    public String getCrtPublicGroupCount() {
        return crtPublicGroupCount;
    }

    public String getCrtVipGroupCount() {
        return crtVipGroupCount;
    }

    public boolean isCer() {
        return cer;
    }

    /**
     * This flag never comes from the server, and a newly built object starts with false. Whatever
     * decides certification on the device must set it again after each fresh load.
     */
    public void setCer(boolean cer) {
        this.cer = cer;
    }

    /**
     * This is also true for an applicant, because verifyRole is not looked at here.
     */
    public boolean isUSER() {
        return userRole == null || userRole.isEmpty() || ROLE_USER.equals(userRole);
    }

    /**
     * These are exact matches only: a null role gives false in each of them and true only in
     * isUSER().
     */
    public boolean isAddDoctor() {
        return ROLE_ADDOCTOR.equals(userRole);
    }

    public boolean isDcasst() {
        return ROLE_DCASST.equals(userRole);
    }

    public boolean isAdmin() {
        return ROLE_ADMIN.equals(userRole);
    }

    public boolean isPg() {
        return ROLE_PG.equals(userRole);
    }

    /**
     * A USER who has applied to be certified as a doctor.
     */
    public boolean isAddDoctorVer() {
        return ROLE_ADDOCTOR.equals(verifyRole);
    }

    /**
     * A USER who has applied to be certified as a doctor assistant.
     */
    public boolean isDcasstVer() {
        return ROLE_DCASST.equals(verifyRole);
    }
}
