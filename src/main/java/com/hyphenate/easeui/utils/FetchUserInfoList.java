package com.hyphenate.easeui.utils;

import com.hyphenate.util.EMLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 待拉取个人信息（昵称、头像）的用户 id 队列
 */
public class FetchUserInfoList {
    private static final String TAG = FetchUserInfoList.class.getSimpleName();
    private static FetchUserInfoList mInstance;
    /**
     * Static and shared by the singleton; holds at most 1000 ids.
     */
    private static BlockingQueue<String> fetchUsers;

    private FetchUserInfoList() {
        fetchUsers = new ArrayBlockingQueue<>(1000);
        init();
    }

    public static synchronized FetchUserInfoList getInstance() {
        if (mInstance == null) {
            mInstance = new FetchUserInfoList();
        }
        return mInstance;
    }

    public void init() {
        // Drops every id still waiting.
        fetchUsers.clear();
    }

    public int getUserSize() {
        return fetchUsers.size();
    }

    /**
     * Queues an id once: an id already waiting is not added again, and an empty or null id is
     * ignored. When the queue is full the id is dropped instead of blocking the caller, which is
     * often a list adapter on the main thread.
     */
    public void addUserId(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        // contains walks the whole queue, which is up to 1000 ids.
        if (!fetchUsers.contains(userId)) {
            if (fetchUsers.offer(userId)) {
                EMLog.i(TAG, "push addFetchUser userId:" + userId + "  size:" + fetchUsers.size());
            } else {
                EMLog.i(TAG, "fetchUserList is full, dropped userId:" + userId);
            }
        } else {
            EMLog.i(TAG, "current user is already in fetchUserList userId:" + userId);
        }
    }

    /**
     * Blocks until an id is available; an interrupt returns null, so callers must handle null.
     */
    public String getUserId() {
        try {
            // take waits with no timeout, so this must not run on the main thread.
            String userId = fetchUsers.take();
            EMLog.i(TAG, "pop fetchUsers  UserId:" + userId + " size:" + fetchUsers.size());
            return userId;
        } catch (InterruptedException e) {
            return null;
        }
    }
}
