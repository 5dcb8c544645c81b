package com.hyphenate.easeui.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

/**
 * Shows user profile data looked up through the provider registered with EaseIM.
 */
public class EaseUserUtils {

    /**
     * The user's profile from the registered provider, or null when there is no provider or the
     * user is unknown.
     */
    private static EaseUser getUserInfo(String username) {
        // The provider is read on every call, so one registered later is picked up.
        EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
        if (provider == null || TextUtils.isEmpty(username)) {
            return null;
        }
        return provider.getUser(username);
    }

    /**
     * Shows the user's nickname, or the user name itself when no nickname is known.
     */
    public static void setUserNick(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            textView.setText(user.getNickname());
        } else {
            // The raw user name is shown as is; a null one leaves the view empty.
            textView.setText(username);
        }
    }
}
