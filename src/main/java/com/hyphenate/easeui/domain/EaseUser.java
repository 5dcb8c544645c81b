package com.hyphenate.easeui.domain;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A chat user as the kit shows it and as the em_users table stores it. The getters return the
 * stored values as they are: an unknown nickname stays null or empty, and callers fall back to the
 * user name themselves. In multi-type group lists a user is item type 1.
 */
@Entity(tableName = "em_users", primaryKeys = {"username"})
public class EaseUser implements MultiItemEntity {

    /**
     * Item type of a user in a BaseMultiItemQuickAdapter list; the add and remove tiles use 2 and 3.
     */
    public static final int ITEM_TYPE_USER = 1;

    private String groupId;
    /**
     * The chat id, the primary key. Left null by the no-argument constructor until set.
     */
    @NonNull
    private String username;
    private String nickname;
    private int userStyle;
    /**
     * Role text sent by the server, for example "ADDOCTOR" or "USER".
     */
    private String userRole;
    private String initialLetter;
    private String avatar;
    /**
     * 0 is a contact and 1 a blocked user (the em_users queries use these two values); other
     * values mark users that are neither.
     */
    private int contact;
    private long lastModifyTimestamp;
    private long modifyInitialLetterTimestamp;
    private String email;
    private String phone;
    private int gender;
    private String sign;
    private String birth;
    /**
     * The user's extension JSON (GroupExtensionBaseBean: doctor-client flag and per-group entries).
     */
    private String ext;

    // Room builds rows with this constructor. The @Ignore on the other one keeps Room from having
    // two to choose from.
    public EaseUser() {
    }

    // Annotations only: nothing in this class rejects a null username.
    @Ignore
    public EaseUser(@NonNull String username) {
        this.username = username;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @NonNull
    public String getUsername() {
        return username;
    }

    public void setUsername(@NonNull String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserStyle() {
        return userStyle;
    }

    public void setUserStyle(int userStyle) {
        this.userStyle = userStyle;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getContact() {
        return contact;
    }

    public void setContact(int contact) {
        this.contact = contact;
    }

    public long getLastModifyTimestamp() {
        return lastModifyTimestamp;
    }

    public void setLastModifyTimestamp(long lastModifyTimestamp) {
        this.lastModifyTimestamp = lastModifyTimestamp;
    }

    public long getModifyInitialLetterTimestamp() {
        return modifyInitialLetterTimestamp;
    }

    public void setModifyInitialLetterTimestamp(long modifyInitialLetterTimestamp) {
        this.modifyInitialLetterTimestamp = modifyInitialLetterTimestamp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    @Override
    public int getItemType() {
        // Every instance reports type 1, whatever its fields hold, so a multi-type list cannot
        // tell users apart by item type.
        return ITEM_TYPE_USER;
    }
}
