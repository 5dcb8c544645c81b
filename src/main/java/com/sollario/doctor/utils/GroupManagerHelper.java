/*
 * Wraps group lookups on the EMClient group manager behind a lazily created singleton. The first
 * updateGroup refreshes a group from the server and caches its member IDs in preferences for
 * getGroupMembers to read back. When the group object lists too few members, it falls back to the
 * paged, blocking getAllGroupMemberByServer. The other updateGroup reports through a boolean
 * callback whether the group ID is among the locally held groups, or, when none are held, among
 * the joined groups fetched from the server.
 */
package com.sollario.doctor.utils;

import android.text.TextUtils;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.utils.PreferenceManager;
import com.hyphenate.exceptions.HyphenateException;
import com.sollario.doctor.App;
import com.sollario.doctor.DemoHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerHelper {

    public interface EmValueCallBack {
        void onSuccess(boolean value);
    }


    private static GroupManagerHelper instance;

    public static GroupManagerHelper getInstance(){
        if (instance==null){
            synchronized (GroupManagerHelper.class){
                instance = new GroupManagerHelper();
            }
        }
        return instance;
    }
    public void updateGroup(final String groupId, final EMValueCallBack<EMGroup> callBack){
        DemoHelper.getInstance().getGroupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                List<String> allMembers = emGroup.getMembers();
                // The check treats the member list as excluding the owner and admins, so it
                // expects memberCount minus admins minus one. Example: 1500 members with 5 admins
                // expects 1494; if only 200 came back, all pages are fetched instead.
                if (allMembers.size() < (emGroup.getMemberCount() - emGroup.getAdminList().size() -1)) {
                    allMembers = getAllGroupMemberByServer(groupId);
                    if (allMembers == null) {
                        callBack.onError(EMError.GENERAL_ERROR, "fetch group members failed");
                        return;
                    }
                }
                // Admins are inserted at the front, then the owner at index 0, so the cached order
                // is owner, admins, members.
                allMembers.addAll(0, emGroup.getAdminList());
                allMembers.add(0, emGroup.getOwner());
                PreferenceManager.getInstance().saveGroupUid(groupId, allMembers, App.getInstance());
                callBack.onSuccess(emGroup);
            }
            @Override
            public void onError(int i, String s) {
                // Server errors are forwarded unchanged, and nothing is cached.
                callBack.onError(i,s);
            }
        });
    }

    public List<String> getGroupMembers(String groupId) {
        return PreferenceManager.getInstance().getGroupUid(groupId, App.getInstance());
    }

    /**
     * Blocking call that must not run on the main thread. Pages of 1000 are followed until the
     * cursor is empty. Returns null if fetching any page fails.
     */
    public List<String> getAllGroupMemberByServer(String groupId) {
        List<String> list = new ArrayList<>();
        EMCursorResult<String> result = null;
        do {
            // 分页获取群成员，每页获取1000个
            try {
                // The first request passes an empty cursor, and each later one passes the previous
                // page's cursor. With 2500 members the pages come back as 1000, 1000 and 500.
                result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, result != null ? result.getCursor() : "", 1000);
            } catch (HyphenateException e) {
                e.printStackTrace();
                return null;
            }
            if (result != null) {
                list.addAll(result.getData());
            }
        } while (result != null && !TextUtils.isEmpty(result.getCursor()));
        return list;
    }

    /**
     * 判断当前用户是否在该群中，本地无群组时从服务器获取已加入的群组
     */
    public void updateGroup(final String groupId, final EmValueCallBack callBack){
        List<EMGroup> allGroups = DemoHelper.getInstance().getGroupManager().getAllGroups();
        // When any local group exists, only the local list is checked, so a miss reports false
        // without asking the server.
        if (allGroups != null && !allGroups.isEmpty()) {
            checkLocalGroups(groupId, allGroups, callBack);
        } else {
            DemoHelper.getInstance().getGroupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
                @Override
                public void onSuccess(final List<EMGroup> value) {
                    // Both server outcomes are delivered on the main thread, and a failed fetch
                    // reports false rather than an error.
                    EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            checkServerGroups(groupId, value, callBack);
                        }
                    });
                }

                @Override
                public void onError(int error, String errorMsg) {
                    EaseThreadManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(false);
                        }
                    });
                }
            });
        }
    }

    /**
     * Scans linearly by group ID: the first match reports true, and no match reports false.
     */
    private void checkLocalGroups(String groupId, List<EMGroup> groups, EmValueCallBack callBack) {
        for (EMGroup group : groups) {
            if (group.getGroupId().equals(groupId)) {
                callBack.onSuccess(true);
                return;
            }
        }
        callBack.onSuccess(false);
    }

    private void checkServerGroups(String groupId, List<EMGroup> groups, EmValueCallBack callBack) {
        for (EMGroup group : groups) {
            if (group.getGroupId().equals(groupId)) {
                callBack.onSuccess(true);
                return;
            }
        }
        callBack.onSuccess(false);
    }
}
