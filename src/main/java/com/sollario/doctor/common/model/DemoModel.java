package com.sollario.doctor.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.DemoDbHelper;

import java.util.List;

/**
 * The chat helper's settings, kept in their own SharedPreferences file (automatic sign-in, first
 * install, message roaming), and the contact look-up in the em_users table.
 */
public class DemoModel {
    private static final String PREFERENCE_NAME = "demo_model";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_FIRST_INSTALL = "first_install";
    private static final String KEY_MSG_ROAMING = "msg_roaming";

    private final Context context;

    public DemoModel(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the chat screen loads older messages from the chat server; off unless set.
     */
    public boolean isMsgRoaming() {
        return prefs().getBoolean(KEY_MSG_ROAMING, false);
    }

    /**
     * True when the user is stored in em_users as a contact (contact = 0).
     */
    public boolean isContact(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        List<EaseUser> users = DemoDbHelper.getInstance(context).getUserDao().loadUserByUserId(username);
        if (users != null) {
            for (EaseUser user : users) {
                if (user != null && user.getContact() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs().edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    /**
     * Whether the chat session should be resumed at the next start; set after a sign-in and
     * cleared by a sign-out.
     */
    public boolean isAutoLogin() {
        return prefs().getBoolean(KEY_AUTO_LOGIN, false);
    }

    /**
     * True until makeNotFirstInstall is called once on this install.
     */
    public boolean isFirstInstall() {
        return prefs().getBoolean(KEY_FIRST_INSTALL, true);
    }

    public void makeNotFirstInstall() {
        prefs().edit().putBoolean(KEY_FIRST_INSTALL, false).apply();
    }
}
