// Part of the chat SDK stand-in (in-memory, on this device, written from the app's calls).
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The groups of the chat service, kept in memory. The blocking calls throw HyphenateException;
 * each async* call runs the blocking one and reports to its callback on the calling thread.
 * Groups that the app's backend makes reach this service through {@link #addServerGroup}; another
 * user joining reaches it through the deliver* helper a test calls.
 */
public class EMGroupManager {
    /**
     * Holds the groups in one LinkedHashMap and checks each request against the signed-in user.
     * find looks a group up, managed also requires the caller to be its owner or an admin, and
     * owned requires the owner alone. Each change then locks the group itself while it edits the
     * lists. The async wrappers run the same blocking code and turn a thrown HyphenateException
     * into onError. Unlike the real SDK, no request leaves the device, so the rules enforced here
     * are only those written in these methods.
     */
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    EMGroupManager() {
    }

    private interface Call<T> {
        T run() throws HyphenateException;
    }

    private static <T> void async(Call<T> call, EMValueCallBack<T> callBack) {
        T value;
        try {
            value = call.run();
        } catch (HyphenateException e) {
            if (callBack != null) {
                callBack.onError(e.getErrorCode(), e.getMessage());
            }
            return;
        }
        if (callBack != null) {
            callBack.onSuccess(value);
        }
    }

    private static void async(Call<?> call, EMCallBack callBack) {
        try {
            call.run();
        } catch (HyphenateException e) {
            if (callBack != null) {
                callBack.onError(e.getErrorCode(), e.getMessage());
            }
            return;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    private static String me() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private synchronized EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groupId != null ? groups.get(groupId) : null;
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + groupId);
        }
        return group;
    }

    private EMGroup managed(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!group.isOwnerOrAdmin(me())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "owner or admin only");
        }
        return group;
    }

    private EMGroup owned(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!me().equals(group.getOwner())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "owner only");
        }
        return group;
    }

    /** Does nothing more: every group is already in memory. */
    public void loadAllGroups() {
    }

    /** A known group, joined or not, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groupId != null ? groups.get(groupId) : null;
    }

    /** The groups the signed-in user is in. */
    public synchronized List<EMGroup> getAllGroups() {
        String user = EMClient.getInstance().getCurrentUser();
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(user)) {
                joined.add(group);
            }
        }
        return joined;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        me();
        return getAllGroups();
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callBack) {
        async(this::getJoinedGroupsFromServer, callBack);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return find(groupId);
    }

    /**
     * fetchMembers is ignored, since the group in memory already carries its full lists. The real
     * SDK fetches the member list only when it is true.
     */
    public EMGroup getGroupFromServer(String groupId, boolean fetchMembers) throws HyphenateException {
        return find(groupId);
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callBack) {
        async(() -> find(groupId), callBack);
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        String owner = me();
        EMGroup group = new EMGroup(String.valueOf(nextId.incrementAndGet()));
        synchronized (group) {
            group.groupName = groupName != null ? groupName : "";
            group.description = desc != null ? desc : "";
            group.owner = owner;
            if (option != null) {
                group.style = option.style;
                group.maxUsers = option.maxUsers;
                group.extension = option.extField != null ? option.extField : "";
            }
            if (allMembers != null) {
                for (String member : allMembers) {
                    if (member != null && !member.equals(owner) && !group.members.contains(member)) {
                        group.members.add(member);
                    }
                }
            }
        }
        synchronized (this) {
            groups.put(group.getGroupId(), group);
        }
        return group;
    }

    /**
     * For the app's backend stand-in or a test: a group the chat service holds because the app's
     * backend made it, with the given id, name, owner, plain members and disabled state. An
     * existing group of that id is updated.
     */
    public EMGroup addServerGroup(String groupId, String groupName, String owner, List<String> members, boolean disabled) {
        EMGroup group;
        synchronized (this) {
            group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(groupId);
                groups.put(groupId, group);
            }
        }
        synchronized (group) {
            group.groupName = groupName != null ? groupName : "";
            group.owner = owner;
            group.disabled = disabled;
            group.members.clear();
            if (members != null) {
                for (String member : members) {
                    if (member != null && !member.equals(owner) && !group.admins.contains(member)
                            && !group.members.contains(member)) {
                        group.members.add(member);
                    }
                }
            }
        }
        return group;
    }

    /**
     * For the app's backend stand-in: who may join a group it made. A public group is open to
     * anyone, or takes applications when it is for members only; a private one takes only those
     * invited. Nothing happens for an unknown group.
     */
    public void setServerGroupJoinRule(String groupId, boolean isPublic, boolean membersOnly) {
        EMGroup group = getGroup(groupId);
        if (group != null) {
            synchronized (group) {
                group.style = !isPublic ? EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite
                        : membersOnly ? EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                        : EMGroupStyle.EMGroupStylePublicOpenJoin;
            }
        }
    }

    /** For the app's backend stand-in: these plain members of a group it made become its admins. */
    public void addServerGroupAdmins(String groupId, List<String> admins) {
        EMGroup group = getGroup(groupId);
        if (group != null) {
            synchronized (group) {
                for (String admin : admins) {
                    if (group.members.remove(admin)) {
                        group.admins.add(admin);
                    }
                }
            }
        }
    }

    /**
     * Membership is checked only against the black list and the current members. The group's style
     * and maxUsers are not checked, so a private group can be joined here, although the real
     * service lets joinGroup into public open groups only.
     */
    public void joinGroup(String groupId) throws HyphenateException {
        String user = me();
        EMGroup group = find(groupId);
        synchronized (group) {
            if (group.blackList.contains(user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "blocked from this group");
            }
            if (group.hasMember(user)) {
                throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already in this group");
            }
            group.members.add(user);
        }
    }

    /** No owner is on this device to approve, so an application is accepted at once. */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        joinGroup(groupId);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String user = me();
        EMGroup group = find(groupId);
        synchronized (group) {
            if (user.equals(group.owner)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave");
            }
            if (!group.hasMember(user)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not in this group");
            }
            group.admins.remove(user);
            group.members.remove(user);
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        owned(groupId);
        synchronized (this) {
            groups.remove(groupId);
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            if (username == null || username.equals(group.owner)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "cannot remove the owner");
            }
            if (!group.hasMember(username)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, username + " is not in this group");
            }
            group.admins.remove(username);
            group.members.remove(username);
        }
    }

    /** A page of the plain members (owner and admins are not listed); the cursor is the next index. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize)
            throws HyphenateException {
        List<String> members = find(groupId).getMembers();
        int start = 0;
        if (!TextUtils.isEmpty(cursor)) {
            try {
                start = Math.max(0, Integer.parseInt(cursor));
            } catch (NumberFormatException e) {
                throw new HyphenateException(EMError.INVALID_PARAM, "bad cursor: " + cursor);
            }
        }
        int end = Math.min(members.size(), start + Math.max(1, pageSize));
        EMCursorResult<String> result = new EMCursorResult<>();
        result.setData(start < end ? new ArrayList<>(members.subList(start, end)) : new ArrayList<>());
        result.setCursor(end < members.size() ? String.valueOf(end) : "");
        return result;
    }

    public EMGroup addGroupAdmin(String groupId, String admin) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (group) {
            if (!group.members.remove(admin)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, admin + " is not a plain member");
            }
            group.admins.add(admin);
        }
        return group;
    }

    public EMGroup removeGroupAdmin(String groupId, String admin) throws HyphenateException {
        EMGroup group = owned(groupId);
        synchronized (group) {
            if (!group.admins.remove(admin)) {
                throw new HyphenateException(EMError.INVALID_PARAM, admin + " is not an admin");
            }
            group.members.add(admin);
        }
        return group;
    }

    /** Mutes the members for duration milliseconds (-1: until unmuted). */
    public EMGroup muteGroupMembers(String groupId, List<String> members, long duration) throws HyphenateException {
        EMGroup group = managed(groupId);
        long until = duration < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + duration;
        synchronized (group) {
            for (String member : members) {
                group.muteUntil.put(member, until);
            }
        }
        return group;
    }

    public EMGroup unMuteGroupMembers(String groupId, List<String> members) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            for (String member : members) {
                group.muteUntil.remove(member);
            }
        }
        return group;
    }

    /** Page pageNum (from 1) of who is muted, each with the time the mute ends. */
    public Map<String, Long> fetchGroupMuteList(String groupId, int pageNum, int pageSize) throws HyphenateException {
        EMGroup group = find(groupId);
        Map<String, Long> page = new LinkedHashMap<>();
        synchronized (group) {
            for (String member : page(group.getMuteList(), pageNum, pageSize)) {
                page.put(member, group.muteUntil.get(member));
            }
        }
        return page;
    }

    /** The user leaves the group and may not join again until unblocked. */
    public void blockUser(String groupId, String username) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            if (username == null || username.equals(group.owner)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "cannot block the owner");
            }
            group.admins.remove(username);
            group.members.remove(username);
            if (!group.blackList.contains(username)) {
                group.blackList.add(username);
            }
        }
    }

    public void unblockUser(String groupId, String username) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            group.blackList.remove(username);
        }
    }

    public List<String> fetchGroupBlackList(String groupId, int pageNum, int pageSize) throws HyphenateException {
        return page(find(groupId).getBlackList(), pageNum, pageSize);
    }

    private static List<String> page(List<String> all, int pageNum, int pageSize) {
        int start = Math.max(0, pageNum - 1) * Math.max(1, pageSize);
        int end = Math.min(all.size(), start + Math.max(1, pageSize));
        return start < end ? new ArrayList<>(all.subList(start, end)) : new ArrayList<>();
    }

    public String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return find(groupId).getAnnouncement();
    }

    public void updateGroupAnnouncement(String groupId, String announcement) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            group.announcement = announcement != null ? announcement : "";
        }
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            group.groupName = changedGroupName != null ? changedGroupName : "";
        }
    }

    public void asyncChangeGroupName(String groupId, String changedGroupName, EMCallBack callBack) {
        async(() -> {
            changeGroupName(groupId, changedGroupName);
            return null;
        }, callBack);
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            group.description = description != null ? description : "";
        }
    }

    public EMGroup updateGroupExtension(String groupId, String extension) throws HyphenateException {
        EMGroup group = managed(groupId);
        synchronized (group) {
            group.extension = extension != null ? extension : "";
        }
        return group;
    }

    /** Sets the member's attributes; an empty value removes that key. */
    public void setGroupMemberAttributes(String groupId, String userId, Map<String, String> attributes)
            throws HyphenateException {
        EMGroup group = find(groupId);
        String user = me();
        synchronized (group) {
            if (!group.hasMember(userId)) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, userId + " is not in this group");
            }
            if (!user.equals(userId) && !group.isOwnerOrAdmin(user)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "owner or admin only");
            }
            Map<String, String> stored = group.memberAttributes.get(userId);
            if (stored == null) {
                stored = new HashMap<>();
                group.memberAttributes.put(userId, stored);
            }
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    stored.remove(entry.getKey());
                } else {
                    stored.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void asyncSetGroupMemberAttributes(String groupId, String userId, Map<String, String> attributes,
                                              EMCallBack callBack) {
        async(() -> {
            setGroupMemberAttributes(groupId, userId, attributes);
            return null;
        }, callBack);
    }

    /**
     * The attributes of each user, keyed by user id; a user with none has an empty map. With no
     * keys given every attribute is returned.
     */
    public Map<String, Map<String, String>> fetchGroupMembersAttributes(String groupId, List<String> userIds,
                                                                        List<String> keys) throws HyphenateException {
        EMGroup group = find(groupId);
        Map<String, Map<String, String>> result = new HashMap<>();
        synchronized (group) {
            for (String userId : userIds) {
                Map<String, String> stored = group.memberAttributes.get(userId);
                Map<String, String> copy = new HashMap<>();
                if (stored != null) {
                    for (Map.Entry<String, String> entry : stored.entrySet()) {
                        if (keys == null || keys.isEmpty() || keys.contains(entry.getKey())) {
                            copy.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                result.put(userId, copy);
            }
        }
        return result;
    }

    public void asyncFetchGroupMembersAttributes(String groupId, List<String> userIds, List<String> keys,
                                                 EMValueCallBack<Map<String, Map<String, String>>> callBack) {
        async(() -> fetchGroupMembersAttributes(groupId, userIds, keys), callBack);
    }

    public void asyncFetchGroupMemberAllAttributes(String groupId, String userId,
                                                   EMValueCallBack<Map<String, Map<String, String>>> callBack) {
        async(() -> fetchGroupMembersAttributes(groupId, Arrays.asList(userId), null), callBack);
    }

    /** For a test: another user joins the group. */
    public void deliverMemberJoined(String groupId, String username) throws HyphenateException {
        EMGroup group = find(groupId);
        synchronized (group) {
            if (!group.hasMember(username)) {
                group.members.add(username);
            }
        }
    }

}
