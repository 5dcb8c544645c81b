/*
 * Keeps one process-wide queue of pending group-user upsert tasks. Producers add a task at the
 * tail or the head, first removing any queued task with the same data hash. A consumer polls
 * getUserTask to take tasks from the head. Every read and write of the queue is synchronized on
 * the list itself.
 */
package com.hyphenate.easeui.room;

import android.os.Build;

import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.util.EMLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FetchGroupUserDbList {

    private static final String TAG = FetchGroupUserDbList.class.getSimpleName();
    /**
     * The list is static, but the constructor assigns it, so it is null until getInstance first
     * runs.
     */
    private static LinkedList<GroupUserTask> fetchGroupUsers;
    private static FetchGroupUserDbList mInstance;

    private FetchGroupUserDbList() {
        fetchGroupUsers = new LinkedList<>();
        init();
    }


    /**
     * Synchronized lazy creation ensures concurrent first calls build only one instance.
     */
    public synchronized static FetchGroupUserDbList getInstance() {
        if (mInstance == null) {
            mInstance = new FetchGroupUserDbList();
        }
        return mInstance;
    }



    public void init() {
        synchronized (fetchGroupUsers) {
            fetchGroupUsers.clear();;
        }
    }

    public int getUserSize(){
        synchronized (fetchGroupUsers) {
            return fetchGroupUsers.size();
        }
    }

    /**
     * Returns null when the queue is empty, so callers must check for null before using the task.
     */
    public GroupUserTask getUserTask() {
        synchronized (fetchGroupUsers) {
            if (fetchGroupUsers.size() > 0) {
                GroupUserTask task = fetchGroupUsers.removeFirst();
                EMLog.i(TAG, "pop fetchUsers  UserId:" + task + " size:" + fetchGroupUsers.size());

                return task;
            }else {
                return null;
            }

        }
    }


    public void addUserTask(List<GroupUserEntity> users,List<GroupExtensionBean> exts){
        synchronized (fetchGroupUsers) {
            // This equals Arrays.hashCode of the two lists: 961 + 31*users.hashCode() +
            // exts.hashCode(), where a null list counts as 0.
            int hash = Objects.hash(users, exts);

            //Java 8 才有 API removeIf，低版本JDK需要遍历逐一remove
            if (Build.VERSION.SDK_INT >= 24) {
                fetchGroupUsers.removeIf(task -> task.dataHash == hash);
            }

            fetchGroupUsers.addLast(new GroupUserTask(GroupUserTask.TaskType.UPSERT,users, exts, hash));
        }
    }

    public void addFirstUserTask(List<GroupUserEntity> users,List<GroupExtensionBean> exts){
        synchronized (fetchGroupUsers) {
            int hash = Objects.hash(users, exts);

            //Java 8 才有 API removeIf，低版本JDK需要遍历逐一remove
            if (Build.VERSION.SDK_INT >= 24) {
                fetchGroupUsers.removeIf(task -> task.dataHash == hash);
            }
            // Putting the task at the head means the next getUserTask call returns it ahead of
            // older tasks.
            fetchGroupUsers.addFirst(new GroupUserTask(GroupUserTask.TaskType.UPSERT,users, exts, hash));
        }
    }


}
