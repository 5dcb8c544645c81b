package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * Supplies the profile (nickname, avatar, ...) of a user by user name; the app registers one with
 * EaseIM.
 */
public interface EaseUserProfileProvider {

    /**
     * @return the user's profile, or null when it is not known
     */
    EaseUser getUser(String username);
}
