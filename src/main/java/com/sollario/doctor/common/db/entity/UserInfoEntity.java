package com.sollario.doctor.common.db.entity;

/**
 * Answer of addcopen/getuser: the account (role, the role applied for, phone and WeChat binding)
 * and its profile in data. Roles are those of UserVo.
 */
public class UserInfoEntity {
    private String userRole;
    private String verifyRole;
    private String phoneNumber;
    private String unionId;
    private String wxNickname;
    private UserVo data;

    public String getUserRole() {
        return userRole;
    }

    public String getVerifyRole() {
        return verifyRole;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public UserVo getData() {
        return data;
    }

    public boolean isUSER() {
        // A null or empty role counts as a plain user, so an answer without a role is never taken
        // as doctor or admin.
        return userRole == null || userRole.isEmpty() || UserVo.ROLE_USER.equals(userRole);
    }

    public boolean isAdmin() {
        return UserVo.ROLE_ADMIN.equals(userRole);
    }

    /**
     * These test verifyRole, the role applied for, not userRole. An applicant therefore still
     * answers true to isUSER().
     */
    public boolean isAddDoctorVer() {
        return UserVo.ROLE_ADDOCTOR.equals(verifyRole);
    }

    public boolean isDcasstVer() {
        return UserVo.ROLE_DCASST.equals(verifyRole);
    }
}
