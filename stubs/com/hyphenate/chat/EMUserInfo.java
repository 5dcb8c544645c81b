// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

/** A user's public profile as the chat service keeps it. */
public class EMUserInfo {
    public enum EMUserInfoType { NICKNAME, AVATAR_URL, EMAIL, PHONE, GENDER, SIGN, BIRTH, EXT }

    private String userId;
    private String nickname;
    private String avatarUrl;
    private String email;
    private String phoneNumber;
    private int gender;
    private String signature;
    private String birth;
    private String ext;

    public EMUserInfo() {
    }

    EMUserInfo(String userId) {
        this.userId = userId;
    }

    EMUserInfo copy() {
        EMUserInfo copy = new EMUserInfo(userId);
        copy.nickname = nickname;
        copy.avatarUrl = avatarUrl;
        copy.email = email;
        copy.phoneNumber = phoneNumber;
        copy.gender = gender;
        copy.signature = signature;
        copy.birth = birth;
        copy.ext = ext;
        return copy;
    }

    /** Sets one attribute from its text form (a gender that is not a number is left as it was). */
    void set(EMUserInfoType type, String value) {
        switch (type) {
            case NICKNAME: nickname = value; break;
            case AVATAR_URL: avatarUrl = value; break;
            case EMAIL: email = value; break;
            case PHONE: phoneNumber = value; break;
            case GENDER:
                try {
                    gender = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
                break;
            case SIGN: signature = value; break;
            case BIRTH: birth = value; break;
            case EXT: ext = value; break;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
