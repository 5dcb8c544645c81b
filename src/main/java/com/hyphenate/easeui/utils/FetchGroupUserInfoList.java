/*
 * Lazily created singleton wrapping a blocking queue bounded at 1000 user ids. Callers add ids,
 * and ids already queued are skipped. A consumer takes the ids one at a time in FIFO order.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.util.EMLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 待拉取信息的群成员 id 队列
 */
public class FetchGroupUserInfoList {
    private static final String TAG = FetchGroupUserInfoList.class.getSimpleName();
    private static FetchGroupUserInfoList mInstance;
    /**
     * Static, but created only in the private constructor, so it exists only after getInstance has
     * run once.
     */
    private static BlockingQueue<String> fetchGroupUsers;

    private FetchGroupUserInfoList() {
        fetchGroupUsers = new ArrayBlockingQueue<>(1000);
        init();
    }

    public static synchronized FetchGroupUserInfoList getInstance(){
        if (mInstance == null) {
            mInstance = new FetchGroupUserInfoList();
        }
        return mInstance;
    }
    public void init(){
        // Drops every pending id; it is also called from the constructor.
        fetchGroupUsers.clear();

    }

    public int getUserSize(){
        return fetchGroupUsers.size();
    }

    public void addUserId(String userId){
        if (!fetchGroupUsers.contains(userId)){
            try {
                // Blocks while 1000 ids are queued; if interrupted, the id is dropped without
                // logging.
                fetchGroupUsers.put(userId);
                EMLog.i(TAG, "push addFetchUser userId:" + userId  + "  size:" + fetchGroupUsers.size());
            } catch (InterruptedException e) {
            }
        }else {
            EMLog.i(TAG, "current user is already in fetchUserList userId:" + userId);
        }
    }

    public String getUserId(){
        try {
            // Blocks until an id is available; interruption makes this return null instead.
            String userId = fetchGroupUsers.take();
            EMLog.i(TAG, "pop fetchUsers  UserId:" + userId + " size:" + fetchGroupUsers.size());
            return userId;
        } catch (InterruptedException e) {
            return null;
        }

    }
}
