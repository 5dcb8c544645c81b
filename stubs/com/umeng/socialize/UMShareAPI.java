/*
 * Stand-in for UMeng share (not reachable here): WeChat sign-in hands back the WeChat user set for
 * this device (setWechatUser, or the system properties "umshare.wechat.openid" and
 * "umshare.wechat.name"); with none set it reports that WeChat is not installed. Written from the
 * app's calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static String wechatOpenId;
    private static String wechatName;
    private static boolean userRead;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Sets the WeChat user signed in on this device; a null or empty openid means WeChat is absent.
     */
    public static synchronized void setWechatUser(String openId, String name) {
        wechatOpenId = openId;
        wechatName = name;
        userRead = true;
    }

    private static synchronized Map<String, String> wechatUser() {
        if (!userRead) {
            wechatOpenId = System.getProperty("umshare.wechat.openid");
            wechatName = System.getProperty("umshare.wechat.name");
            userRead = true;
        }
        if (TextUtils.isEmpty(wechatOpenId)) {
            return null;
        }
        String name = wechatName == null ? "" : wechatName;
        Map<String, String> info = new HashMap<>();
        info.put("uid", wechatOpenId);
        info.put("openid", wechatOpenId);
        info.put("unionid", wechatOpenId);
        info.put("access_token", "wechat:" + wechatOpenId);
        info.put("screen_name", name);
        return info;
    }

    /**
     * Nothing is authorised and kept here, so removing it always completes.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
        });
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> info = platform == SHARE_MEDIA.WEIXIN ? wechatUser() : null;
        mainHandler.post(() -> {
            listener.onStart(platform);
            if (info != null) {
                listener.onComplete(platform, ACTION_GET_PROFILE, info);
            } else {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
            }
        });
    }

    /**
     * Empty in this stub. UMeng's forwards the result of the platform's sign-in or share screen to
     * the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers are handed to the listeners directly; no other screen reports back here.
    }
}
