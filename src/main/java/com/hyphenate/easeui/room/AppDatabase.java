/*
 * Declares the Room database over eight entity classes at schema version 2, with schema export
 * turned off. Room generates the concrete subclass, and each abstract accessor returns the DAO for
 * its tables.
 */
package com.hyphenate.easeui.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.hyphenate.easeui.room.dao.AppKeyDao;
import com.hyphenate.easeui.room.dao.EmUserDao;
import com.hyphenate.easeui.room.dao.GroupMembersDao;
import com.hyphenate.easeui.room.dao.GroupUserDao;
import com.hyphenate.easeui.room.dao.InviteMessageDao;
import com.hyphenate.easeui.room.dao.MsgTypeManageDao;
import com.hyphenate.easeui.room.dao.MstDao;
import com.hyphenate.easeui.room.dao.SmsRecordDao;
import com.hyphenate.easeui.room.entity.AppKey;
import com.hyphenate.easeui.room.entity.EmUserEntity;
import com.hyphenate.easeui.room.entity.GroupMembersEntity;
import com.hyphenate.easeui.room.entity.GroupUserEntity;
import com.hyphenate.easeui.room.entity.InviteMessage;
import com.hyphenate.easeui.room.entity.MsgTypeEntity;
import com.hyphenate.easeui.room.entity.MstEntity;
import com.hyphenate.easeui.room.entity.SmsRecordEntity;

/**
 * SmsRecordDbHelper builds this with fallbackToDestructiveMigration. Raising the version without a
 * registered migration therefore drops and recreates every listed table, along with its rows.
 */
@Database(entities = {EmUserEntity.class, MsgTypeEntity.class, InviteMessage.class,
        AppKey.class, MstEntity.class, GroupUserEntity.class, SmsRecordEntity.class, GroupMembersEntity.class},
        version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract AppKeyDao appKeyDao();

    public abstract MstDao mstDao();

    // Returns the GroupUserDao, even though the method is named groupDao.
    public abstract GroupUserDao groupDao();

    public abstract GroupMembersDao groupMembersDao();

    public abstract EmUserDao userDao();

    public abstract MsgTypeManageDao msgTypeManageDao();

    public abstract InviteMessageDao inviteMessageDao();

    // Returns the SmsRecordDao under the name smsSendDao. SmsRecordDbHelper.getSmsRecordDao calls
    // it.
    public abstract SmsRecordDao smsSendDao();
}
