/*
 * Stores a group's extension data, which here is only a welcome text, and converts it to and from
 * JSON through GsonUtils.
 */
package com.sollario.doctor.common.db.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

public class GroupExtensionEntity {
    /**
     * 群欢迎语
     */
    private String welcomeText;

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public static GroupExtensionEntity parseExtension(String extension) {
        // Null or empty input returns null without reaching the parser, so callers need a null
        // check.
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return GsonUtils.fromJson(extension, GroupExtensionEntity.class);
    }

    public static String toJson(GroupExtensionEntity extensionEntity) {
        // A null entity gives a null string.
        if (extensionEntity == null) {
            return null;
        }
        return GsonUtils.toJson(extensionEntity);
    }
}
