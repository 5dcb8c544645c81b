package com.hyphenate.easeui.room;

import android.content.Context;

import androidx.room.Room;

import com.hyphenate.easeui.model.GroupExtensionBean;
import com.hyphenate.easeui.room.dao.AppKeyDao;
import com.hyphenate.easeui.room.dao.EmUserDao;
import com.hyphenate.easeui.room.dao.GroupMembersDao;
import com.hyphenate.easeui.room.dao.GroupUserDao;
import com.hyphenate.easeui.room.dao.InviteMessageDao;
import com.hyphenate.easeui.room.dao.MsgTypeManageDao;
import com.hyphenate.easeui.room.dao.MstDao;
import com.hyphenate.easeui.room.entity.GroupMembersEntity;

import java.util.ArrayList;
import java.util.List;

/*
 * 本地缓存数据库（群成员、群成员扩展、基础数据等）
 */
public class DemoDbHelper {
    /**
     * One file for the app, opened once: the lookup lists are needed before anyone signs in, and
     * the member tables are keyed by user id, so they need no per-account file.
     */
    private static final String DB_NAME = "easeui_demo.db";

    /**
     * This is volatile so that the double-checked read outside the lock never sees a half-built
     * helper.
     */
    private static volatile DemoDbHelper instance;
    private final Context mContext;
    /**
     * This is guarded by the lock of getDatabase. It stays null until a DAO is first asked for.
     */
    private AppDatabase mDatabase;

    private DemoDbHelper(Context context) {
        // Keeps the application context so that an Activity is never held by this singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking, where only the first caller's context is used.
     */
    public static DemoDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DemoDbHelper.class) {
                if (instance == null) {
                    instance = new DemoDbHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database on first use. Queries are allowed on the main thread (screens and
     * adapters read the member cache while binding), and a version change rebuilds the file.
     */
    private synchronized AppDatabase getDatabase() {
        if (mDatabase == null) {
            // With destructive fallback, any schema version change deletes every row in every
            // table, saved app keys included.
            mDatabase = Room.databaseBuilder(mContext,
                    AppDatabase.class,
                    DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return mDatabase;
    }

    public MstDao getMstDao() {
        return getDatabase().mstDao();
    }

    public GroupUserDao getGroupUserDao() {
        return getDatabase().groupDao();
    }

    public GroupMembersDao getGroupMembersDao() {
        return getDatabase().groupMembersDao();
    }

    public EmUserDao getUserDao() {
        return getDatabase().userDao();
    }

    public MsgTypeManageDao getMsgTypeManageDao() {
        return getDatabase().msgTypeManageDao();
    }

    public InviteMessageDao getInviteMessageDao() {
        return getDatabase().inviteMessageDao();
    }

    public AppKeyDao getAppKeyDao() {
        return getDatabase().appKeyDao();
    }

    /**
     * Writes one queued batch in a single transaction: the users through GroupUserDao.upsert and
     * the extensions through GroupMembersDao.upsert, so fields a batch leaves null keep their
     * stored values. Either list may be null; extensions without an id are skipped.
     */
    public void applyGroupUserTask(GroupUserTask task) {
        if (task == null) {
            return;
        }
        final AppDatabase db = getDatabase();
        // Both upserts share one transaction. If either throws, neither list is kept and the
        // exception reaches the caller.
        db.runInTransaction(() -> {
            if (task.users != null && !task.users.isEmpty()) {
                db.groupDao().upsert(task.users);
            }
            if (task.exts != null && !task.exts.isEmpty()) {
                List<GroupMembersEntity> rows = new ArrayList<>(task.exts.size());
                for (GroupExtensionBean ext : task.exts) {
                    GroupMembersEntity row = GroupMembersEntity.from(ext);
                    if (row != null) {
                        rows.add(row);
                    }
                }
                // rows may be empty when no extension has an id. The upsert then writes nothing.
                db.groupMembersDao().upsert(rows);
            }
        });
    }

    /**
     * Takes every batch waiting in FetchGroupUserDbList (head first) and writes it; returns how
     * many batches were written. Call it off the main thread when the queue may be long.
     */
    public int flushGroupUserTasks() {
        FetchGroupUserDbList queue = FetchGroupUserDbList.getInstance();
        int count = 0;
        GroupUserTask task;
        // The loop runs until the queue returns null, so batches queued while it runs are written
        // too. An exception stops the loop and leaves later batches queued and uncounted.
        while ((task = queue.getUserTask()) != null) {
            applyGroupUserTask(task);
            count++;
        }
        return count;
    }
}
