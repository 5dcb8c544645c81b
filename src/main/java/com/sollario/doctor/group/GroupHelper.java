package com.sollario.doctor.group;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * Roles in a chat group, read from the locally known group. A null group or user is never an
 * owner, an admin or a member.
 */
public class GroupHelper {

    /**
     * Whether the signed-in user owns the group.
     */
    public static boolean isOwner(EMGroup group) {
        // A null or empty current user owns nothing.
        return isOwner(group, EMClient.getInstance().getCurrentUser());
    }

    /**
     * Whether username owns the group.
     */
    public static boolean isOwner(EMGroup group, String username) {
        // The empty check matters: TextUtils.equals treats two empty names as equal, so without it
        // an empty name could match an empty owner.
        return group != null && !TextUtils.isEmpty(username)
                && TextUtils.equals(group.getOwner(), username);
    }

    /**
     * Whether the signed-in user is one of the group's admins (the owner is not in that list).
     */
    public static boolean isAdmin(EMGroup group) {
        return isAdmin(group, EMClient.getInstance().getCurrentUser());
    }

    /**
     * Whether username is one of the group's admins.
     */
    public static boolean isAdmin(EMGroup group, String username) {
        // The owner counts as an admin only if the admin list itself names them.
        return group != null && isInAdminList(username, group.getAdminList());
    }

    public static boolean isInAdminList(String username, List<String> adminList) {
        return isInList(username, adminList);
    }

    public static boolean isInList(String username, List<String> list) {
        // A null or empty name, or a null list, is never found.
        return !TextUtils.isEmpty(username) && list != null && list.contains(username);
    }

    /**
     * The name of the locally known group, or "" when the group is unknown here.
     */
    public static String getGroupName(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return "";
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // An unnamed group also gives "", so callers never get null.
        if (group == null || group.getGroupName() == null) {
            return "";
        }
        return group.getGroupName();
    }
}
