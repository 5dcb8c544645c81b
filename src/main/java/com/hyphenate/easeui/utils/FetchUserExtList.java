/*
 * Keeps a process-wide queue of user ids waiting to be fetched, grouped by group id, behind a
 * lazily created singleton. Callers push ids with addUserId and drain them one whole group at a
 * time with getUserId, which wraps the group id and its id list in a CoypBean. Every method locks
 * on the shared static map, so pushes and pops from different threads never interleave inside a
 * method.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.room.entity.CoypBean;
import com.hyphenate.util.EMLog;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class FetchUserExtList {

    private static final String TAG = FetchUserExtList.class.getSimpleName();

    private static FetchUserExtList mInstance;

    private FetchUserExtList() {
        // The map is static but created only here, so it exists once getInstance has run; every
        // method locks on it.
        fetchUsers = new ConcurrentHashMap<>();
        init();
    }

    public static synchronized FetchUserExtList getInstance() {

        if (mInstance == null) {
            mInstance = new FetchUserExtList();
        }

        return mInstance;
    }

    public void init() {
        synchronized (fetchUsers) {

            fetchUsers.clear();
        }

    }

    public int getUserSize() {
        synchronized (fetchUsers) {

            return fetchUsers.size();
        }

    }


    private static ConcurrentHashMap<String, LinkedList<String>> fetchUsers;


    /**
     * Null or empty ids are ignored. The first id for a group creates its list, and later ids are
     * appended only if absent, so each list keeps distinct ids in arrival order. Example:
     * ("a","g"), ("b","g"), ("a","g") leaves g mapped to [a, b].
     */
    public void addUserId(String userId, String GroupId) {

        synchronized (fetchUsers) {

            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(GroupId)) {
                return;
            }

            if (!fetchUsers.containsKey(GroupId)) {

                LinkedList<String> users=new LinkedList<>();
                users.add(userId);
                fetchUsers.put(GroupId,users);

                EMLog.i(TAG, "push addFetchUser userId:" + userId + "  size:" + fetchUsers.size());
            } else {
                LinkedList<String> users=fetchUsers.get(GroupId);
                if (!users.contains(userId)){
                    users.add(userId);
                }
            }


        }

    }

    /**
     * ConcurrentHashMap iteration has no insertion order, so which group is popped is unspecified.
     * The whole list is removed, so later adds for that group start a new list. Returns null when
     * nothing is queued.
     */
    public CoypBean getUserId() {
        synchronized (fetchUsers) {
            if (fetchUsers.size() > 0) {
                String key = fetchUsers.keySet().iterator().next();
                LinkedList<String> values = fetchUsers.remove(key);

                CoypBean coypBean=new CoypBean();
                coypBean.setUserIds(values);
                coypBean.setGroupId(key);
                EMLog.i(TAG, "pop fetchUsers  UserId:" + values +" size:" + fetchUsers.size());
                return coypBean;
            } else {
                return null;
            }
        }
    }
}
