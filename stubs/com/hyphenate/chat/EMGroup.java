// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group as the chat service holds it. Members are the owner, the admins and the plain members;
 * {@link #getMembers()} lists only the plain ones, {@link #getMemberCount()} counts all of them.
 * The lists handed out are copies the caller may change. Changes go through
 * {@link EMGroupManager}.
 */
public class EMGroup {
    private final String groupId;
    String groupName = "";
    String description = "";
    String owner;
    final List<String> admins = new ArrayList<>();
    final List<String> members = new ArrayList<>();
    final Map<String, Long> muteUntil = new LinkedHashMap<>();
    final List<String> blackList = new ArrayList<>();
    final Map<String, Map<String, String>> memberAttributes = new HashMap<>();
    String announcement = "";
    String extension = "";
    EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    int maxUsers = 200;
    boolean disabled;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    public synchronized String getDescription() {
        return description;
    }

    public synchronized String getOwner() {
        return owner;
    }

    public synchronized List<String> getAdminList() {
        return new ArrayList<>(admins);
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return (owner != null ? 1 : 0) + admins.size() + members.size();
    }

    /** Who is muted now (a mute whose time has run out no longer counts). */
    public synchronized List<String> getMuteList() {
        long now = System.currentTimeMillis();
        List<String> muted = new ArrayList<>();
        for (Map.Entry<String, Long> entry : muteUntil.entrySet()) {
            if (entry.getValue() > now) {
                muted.add(entry.getKey());
            }
        }
        return muted;
    }

    public synchronized List<String> getBlackList() {
        return new ArrayList<>(blackList);
    }

    public synchronized String getAnnouncement() {
        return announcement;
    }

    public synchronized String getExtension() {
        return extension;
    }

    public synchronized boolean isPublic() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    /** Whether joining needs an invitation or an approval. */
    public synchronized boolean isMemberOnly() {
        return style != EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    /** Whether the app's backend has disabled (banned) the group. */
    public synchronized boolean isDisabled() {
        return disabled;
    }

    synchronized boolean hasMember(String user) {
        return user != null && (user.equals(owner) || admins.contains(user) || members.contains(user));
    }

    synchronized boolean isOwnerOrAdmin(String user) {
        return user != null && (user.equals(owner) || admins.contains(user));
    }

    @Override
    public String toString() {
        return groupName;
    }
}
