package com.sollario.doctor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sollario.doctor.App;
import com.sollario.doctor.common.db.entity.UserVo;

/**
 * The logged-in user store. The user is kept as JSON in its own SharedPreferences file and cached
 * in memory, so getUserInfo returns the same object until the next save or clean; changes made to
 * that object are written only by saveUserInfo.
 */
public class UserVoUtil {
    private static final String SP_NAME = "user_vo";
    private static final String KEY_USER = "user_info";
    /**
     * The review states shared by doctorStatus and assistantStatus: "0" in review, "1" passed,
     * "2" refused, "3" fast-track (certificates still to be supplied).
     */
    private static final String STATUS_REFUSED = "2";

    private static final Gson GSON = new Gson();
    /**
     * The in-memory copy. All access is through the synchronized methods below.
     */
    private static UserVo sUserVo;

    /**
     * The stored user; an empty one (no token, so not logged in) when none is stored, since the
     * screens a guest sees read it directly.
     */
    public static synchronized UserVo getUserInfo() {
        if (sUserVo == null) {
            // The application context is used here because these methods take no Context of their
            // own.
            String json = prefs(app()).getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    sUserVo = GSON.fromJson(json, UserVo.class);
                } catch (JsonParseException e) {
                    // An unreadable entry counts as no user.
                    sUserVo = null;
                }
            }
            // When nothing is stored, or the entry is unreadable, an empty user is cached. Callers
            // therefore never see null from this method.
            if (sUserVo == null) {
                sUserVo = new UserVo();
            }
        }
        return sUserVo;
    }

    /**
     * Replaces the stored user; null removes it.
     */
    public static synchronized void saveUserInfo(UserVo userVo) {
        // The cache and the disk entry are updated together under the lock, so a later getUserInfo
        // sees this value.
        sUserVo = userVo;
        SharedPreferences.Editor editor = prefs(app()).edit();
        if (userVo == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, GSON.toJson(userVo));
        }
        // commit writes synchronously, so the entry is on disk when this method returns.
        editor.commit();
    }

    /**
     * Forgets the stored user, on disk and in memory. getUserInfo returns an empty user afterwards.
     */
    public static synchronized void cleanUserInfo(Context context) {
        sUserVo = null;
        // After the clear, the next getUserInfo reads the disk and finds nothing.
        prefs(context).edit().remove(KEY_USER).commit();
    }

    private static SharedPreferences prefs(Context context) {
        // Every caller's context resolves to the same application-wide file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The running application; utilcode finds it when App has not started yet.
     */
    private static Context app() {
        App app = App.getInstance();
        return app != null ? app : Utils.getApp();
    }

    /**
     * Logged in means a stored user with a session token. A user saved from the profile alone,
     * without a token, exists but is not logged in.
     */
    public static boolean isLogin() {
        UserVo userVo = getUserInfo();
        return userVo != null && !TextUtils.isEmpty(userVo.getToken());
    }

    /**
     * Whether the stored user counts as certified (the flag set when the profile is fetched: any
     * role but a plain USER, or a USER who has applied as doctor or assistant).
     */
    public static boolean isCer() {
        UserVo userVo = getUserInfo();
        return userVo != null && userVo.isCer();
    }

    /**
     * Whether the last certification was refused (doctor or assistant status "2"), so the
     * certification screens reopen as a resubmission showing the earlier uploads.
     */
    public static boolean isErrors() {
        UserVo userVo = getUserInfo();
        if (userVo == null) {
            return false;
        }
        // TextUtils.equals treats a null status as not refused.
        return TextUtils.equals(STATUS_REFUSED, userVo.getDoctorStatus())
                || TextUtils.equals(STATUS_REFUSED, userVo.getAssistantStatus());
    }

    /**
     * Whether the doctor has set the member service fee (a VIP amount), which a member group
     * needs.
     */
    public static boolean isSetAmount() {
        UserVo userVo = getUserInfo();
        // An empty or missing amount counts as not set.
        return userVo != null && !TextUtils.isEmpty(userVo.getVipAmount());
    }
}
