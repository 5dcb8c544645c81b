package com.sollario.doctor.common.repositories;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import java.util.Map;

/**
 * The chat service's user profiles that group members see: a user's profile, and the signed-in
 * user's own nickname, avatar and extension (the doctor-client flag and per-group entries). The
 * answers come through the callbacks, from the chat service's thread.
 */
public class GroupUserRepository extends BaseEMRepository {

    /**
     * The profile of one user, keyed by user id.
     */
    public void getGroupUserInfo(EMValueCallBack<Map<String, EMUserInfo>> callBack, String userId) {
        // A one-id request. The answer comes on the chat service's thread, so post to the main
        // thread before touching views.
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{userId}, callBack);
    }

    public void updateOwnInfoByAttrNick(String nickname, EMValueCallBack<String> callBack) {
        EMClient.getInstance().userInfoManager()
                .updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.NICKNAME, nickname, callBack);
    }

    /**
     * Sets the signed-in user's extension JSON.
     */
    public void updateOwnInfoByAttribute(String ext, EMValueCallBack<String> callBack) {
        // The value replaces the whole extension. Send the full JSON, doctor-client flag and group
        // entries together, or the entries left out are lost.
        EMClient.getInstance().userInfoManager()
                .updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.EXT, ext, callBack);
    }

    public void updateOwnInfoByAttrAvatar(String avatarUrl, EMValueCallBack<String> callBack) {
        EMClient.getInstance().userInfoManager()
                .updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.AVATAR_URL, avatarUrl, callBack);
    }
}
