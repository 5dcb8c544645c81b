package com.sollario.doctor.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.sollario.doctor.App;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.utils.UserVoUtil;

/**
 * Extras for messages the app sends itself, outside the chat screen.
 */
public class MsgUtil {
    /**
     * The sender's name as shown in the group: the nickname set in the group, else the profile
     * name.
     */
    public static final String ATTR_NICKNAME = "nickname";
    /**
     * The sender's avatar URL.
     */
    public static final String ATTR_AVATAR = "avatar";

    /**
     * Adds the signed-in sender's display name and avatar to a group message before it is sent,
     * so receivers that do not know the sender yet can still show who wrote it. Missing values are
     * left out; without a signed-in user nothing is added.
     */
    public static void addMsgAttrsBeforeSend(EMMessage message, String groupId) {
        // Without a signed-in user there is nothing to add, so the group is not even looked up.
        UserVo user = UserVoUtil.getUserInfo();
        if (message == null || user == null) {
            return;
        }
        String nickname = null;
        // The nickname set for this group comes first. An empty or missing one falls back to the
        // profile name below.
        GroupExtensionBean groupExt = PreferenceManager.getInstance().getGroup(groupId, App.getInstance());
        if (groupExt != null) {
            nickname = groupExt.getGroupUserNick();
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = user.getName();
        }
        // Both sources may be empty. The attribute is then left unset rather than set to "".
        if (!TextUtils.isEmpty(nickname)) {
            message.setAttribute(ATTR_NICKNAME, nickname);
        }
        // An empty avatar URL is left out the same way, so receivers never get an empty "avatar".
        if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
            message.setAttribute(ATTR_AVATAR, user.getHeadImgUrl());
        }
    }
}
