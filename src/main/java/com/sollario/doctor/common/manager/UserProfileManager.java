package com.sollario.doctor.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.room.DemoDbHelper;
import com.hyphenate.util.EMLog;

/**
 * The signed-in user's own chat profile (nickname and avatar): each change goes to the chat
 * service's user info and, once accepted, to the user's row in the local group_users cache when
 * that row exists.
 */
public class UserProfileManager {
    private static final String TAG = UserProfileManager.class.getSimpleName();

    private final Context mContext;

    public UserProfileManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Nothing is sent for an empty nickname or without a signed-in user.
     */
    public void updateCurrentUserNickName(String nickname) {
        update(EMUserInfo.EMUserInfoType.NICKNAME, nickname);
    }

    /**
     * Nothing is sent for an empty address or without a signed-in user.
     */
    public void updateUserAvatar(String avatarUrl) {
        update(EMUserInfo.EMUserInfoType.AVATAR_URL, avatarUrl);
    }

    private void update(EMUserInfo.EMUserInfoType type, String value) {
        String user = EMClient.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(user)) {
            return;
        }
        EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(type, value, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                String nickname = type == EMUserInfo.EMUserInfoType.NICKNAME ? value : null;
                String avatar = type == EMUserInfo.EMUserInfoType.AVATAR_URL ? value : null;
                // Only a stored row is changed; the other columns keep their values.
                DemoDbHelper.getInstance(mContext).getGroupUserDao().updateUserFields(user, null, nickname,
                        null, null, avatar, null, null, null, null, null);
            }

            @Override
            public void onError(int error, String errorMsg) {
                EMLog.e(TAG, "update " + type + " failed: " + error + " " + errorMsg);
            }
        });
    }
}
