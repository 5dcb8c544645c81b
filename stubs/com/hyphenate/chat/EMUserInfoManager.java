// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Users' profiles. The signed-in user changes their own; anyone's can be fetched (a user that
 * never set anything comes back with only the id). Results are copies.
 */
public class EMUserInfoManager {
    private final Map<String, EMUserInfo> infos = new HashMap<>();

    EMUserInfoManager() {
    }

    private synchronized EMUserInfo stored(String userId) {
        EMUserInfo info = infos.get(userId);
        if (info == null) {
            info = new EMUserInfo(userId);
            infos.put(userId, info);
        }
        return info;
    }

    public void fetchUserInfoByUserId(String[] userIds, EMValueCallBack<Map<String, EMUserInfo>> callBack) {
        Map<String, EMUserInfo> result = new HashMap<>();
        synchronized (this) {
            for (String userId : userIds) {
                if (userId != null) {
                    result.put(userId, stored(userId).copy());
                }
            }
        }
        callBack.onSuccess(result);
    }

    /** Sets one attribute of the signed-in user; the callback gets {"attribute": value} as JSON. */
    public void updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType attribute, String value,
                                         EMValueCallBack<String> callBack) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            callBack.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        synchronized (this) {
            stored(user).set(attribute, value);
        }
        JSONObject json = new JSONObject();
        try {
            json.put(attribute.name().toLowerCase(), value);
        } catch (JSONException ignored) {
        }
        callBack.onSuccess(json.toString());
    }

}
