/*
 * Opens the SQLite file behind AppDatabase, checks its shape and hands out its DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate: a new file gets its nine tables and
 * IDENTITY_HASH from createAllTables, and a file at another version is rebuilt through
 * dropAllTables and createAllTables when the builder allows destructive migration.
 * onValidateSchema compares each table with the shape built by __table, __column and __userTable.
 * onOpen stores the connection in mDatabase and starts the InvalidationTracker over TABLE_NAMES,
 * which clearAllTables also walks. Each DAO getter builds its DAO on the first call and returns
 * that same instance afterwards.
 */
package com.hyphenate.easeui.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hyphenate.easeui.room.dao.AppKeyDao;
import com.hyphenate.easeui.room.dao.AppKeyDao_Impl;
import com.hyphenate.easeui.room.dao.EmUserDao;
import com.hyphenate.easeui.room.dao.EmUserDao_Impl;
import com.hyphenate.easeui.room.dao.GroupMembersDao;
import com.hyphenate.easeui.room.dao.GroupMembersDao_Impl;
import com.hyphenate.easeui.room.dao.GroupUserDao;
import com.hyphenate.easeui.room.dao.GroupUserDao_Impl;
import com.hyphenate.easeui.room.dao.InviteMessageDao;
import com.hyphenate.easeui.room.dao.InviteMessageDao_Impl;
import com.hyphenate.easeui.room.dao.MsgTypeManageDao;
import com.hyphenate.easeui.room.dao.MsgTypeManageDao_Impl;
import com.hyphenate.easeui.room.dao.MstDao;
import com.hyphenate.easeui.room.dao.MstDao_Impl;
import com.hyphenate.easeui.room.dao.SmsRecordDao;
import com.hyphenate.easeui.room.dao.SmsRecordDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The AppDatabase implementation that Room.databaseBuilder loads by name (AppDatabase + "_Impl" in
 * the same package). Written by hand in the shape Room generates, since the annotation processor
 * does not run in this build. It creates one table per entity AppDatabase lists, plus baseInfo,
 * which MstDao reads and writes (group_users holds the GroupUserEntity rows). Every column list
 * here must match the SQL of the DAO implementations in room/dao.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stored in room_master_table when the file is created and checked on every open; a file
   * written with another schema then fails the check instead of being read with wrong columns.
   */
  private static final String IDENTITY_HASH = "f2575ad3005447201bf9379a03cd2c72";

  /**
   * RoomOpenHelper also accepts this value when it is the hash stored in room_master_table, so
   * such a file opens without failing the identity check.
   */
  private static final String LEGACY_HASH = "5dee4911eeed24d55e25185c7ad56236";

  /**
   * Every table createAllTables makes must be listed here: dropAllTables, clearAllTables and the
   * InvalidationTracker know only these names. No table has foreign keys, so the order does not
   * matter.
   */
  private static final String[] TABLE_NAMES = new String[] {"em_users", "em_msg_type",
      "em_invite_message", "app_key", "mst", "group_users", "SmsRecord", "group_members",
      "baseInfo"};

  /**
   * The DAO fields start null and are filled on first use. volatile lets the unlocked read in each
   * getter see a DAO that another thread has fully built.
   */
  private volatile AppKeyDao _appKeyDao;

  private volatile MstDao _mstDao;

  private volatile GroupUserDao _groupUserDao;

  private volatile GroupMembersDao _groupMembersDao;

  private volatile EmUserDao _emUserDao;

  private volatile MsgTypeManageDao _msgTypeManageDao;

  private volatile InviteMessageDao _inviteMessageDao;

  private volatile SmsRecordDao _smsRecordDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 2. DemoDbHelper builds with fallbackToDestructiveMigration, so a file at
    // another version, with no Migration, is rebuilt empty instead of failing to open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // em_users and group_users have the same columns and are both checked with __userTable. A
        // change to one must be made in both statements and in __userTable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `em_users` (`groupId` TEXT, `username` TEXT NOT NULL, `nickname` TEXT, `userStyle` INTEGER NOT NULL, `userRole` TEXT, `initialLetter` TEXT, `avatar` TEXT, `contact` INTEGER NOT NULL, `lastModifyTimestamp` INTEGER NOT NULL, `modifyInitialLetterTimestamp` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `gender` INTEGER NOT NULL, `sign` TEXT, `birth` TEXT, `ext` TEXT, PRIMARY KEY(`username`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `em_msg_type` (`id` INTEGER NOT NULL, `type` TEXT, `extField` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT lets SQLite choose the id when it is 0 or null on insert, and never reuse
        // the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `em_invite_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT, `time` INTEGER NOT NULL, `reason` TEXT, `status` TEXT, `groupId` TEXT, `groupName` TEXT, `groupInviter` TEXT, `isUnread` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_key` (`appKey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`appKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mst` (`id` TEXT NOT NULL, `code` TEXT, `name` TEXT, `type` TEXT, `remark` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_users` (`groupId` TEXT, `username` TEXT NOT NULL, `nickname` TEXT, `userStyle` INTEGER NOT NULL, `userRole` TEXT, `initialLetter` TEXT, `avatar` TEXT, `contact` INTEGER NOT NULL, `lastModifyTimestamp` INTEGER NOT NULL, `modifyInitialLetterTimestamp` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `gender` INTEGER NOT NULL, `sign` TEXT, `birth` TEXT, `ext` TEXT, PRIMARY KEY(`username`))");
        // sendTime is the key, so two records with the same time cannot both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmsRecord` (`sendTime` INTEGER NOT NULL, `phone` TEXT, PRIMARY KEY(`sendTime`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_members` (`id` TEXT NOT NULL, `groupId` TEXT, `groupMark` TEXT, `groupUserNick` TEXT, `parentUserId` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `baseInfo` (`basicType` TEXT NOT NULL, `mst` TEXT, PRIMARY KEY(`basicType`))");
        // room_master_table keeps one row with id 42. INSERT OR REPLACE overwrites that row after
        // a rebuild instead of failing on the duplicate key.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not in TABLE_NAMES, so it survives the drop, and createAllTables
        // writes its hash again.
        for (String _table : TABLE_NAMES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // Callbacks added through the database builder are told after the tables are gone, so they
        // can restore anything they keep outside the file.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before the callbacks run, so a callback that queries through
        // the DAOs uses this open file.
        mDatabase = db;
        // Sets up the change tracking that tells observers when rows in the TABLE_NAMES tables
        // change.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run. No table here is FTS, so there
        // are none to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing has to be rebuilt once a migration is done.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares each table in the file with the columns this class creates; the first mismatch
       * is reported with both shapes.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // LinkedHashMap keeps the order in which tables are added, so the same table is reported
        // first on every run.
        final Map<String, TableInfo> _expected = new LinkedHashMap<String, TableInfo>();
        _expected.put("em_users", __userTable("em_users"));
        _expected.put("em_msg_type", __table("em_msg_type",
            __column("id", "INTEGER", true, 1),
            __column("type", "TEXT", false, 0),
            __column("extField", "TEXT", false, 0)));
        _expected.put("em_invite_message", __table("em_invite_message",
            __column("id", "INTEGER", true, 1),
            __column("from", "TEXT", false, 0),
            __column("time", "INTEGER", true, 0),
            __column("reason", "TEXT", false, 0),
            __column("status", "TEXT", false, 0),
            __column("groupId", "TEXT", false, 0),
            __column("groupName", "TEXT", false, 0),
            __column("groupInviter", "TEXT", false, 0),
            __column("isUnread", "INTEGER", true, 0)));
        _expected.put("app_key", __table("app_key",
            __column("appKey", "TEXT", true, 1),
            __column("timestamp", "INTEGER", true, 0)));
        _expected.put("mst", __table("mst",
            __column("id", "TEXT", true, 1),
            __column("code", "TEXT", false, 0),
            __column("name", "TEXT", false, 0),
            __column("type", "TEXT", false, 0),
            __column("remark", "TEXT", false, 0)));
        _expected.put("group_users", __userTable("group_users"));
        _expected.put("SmsRecord", __table("SmsRecord",
            __column("sendTime", "INTEGER", true, 1),
            __column("phone", "TEXT", false, 0)));
        _expected.put("group_members", __table("group_members",
            __column("id", "TEXT", true, 1),
            __column("groupId", "TEXT", false, 0),
            __column("groupMark", "TEXT", false, 0),
            __column("groupUserNick", "TEXT", false, 0),
            __column("parentUserId", "TEXT", false, 0)));
        _expected.put("baseInfo", __table("baseInfo",
            __column("basicType", "TEXT", true, 1),
            __column("mst", "TEXT", false, 0)));
        for (Map.Entry<String, TableInfo> _entry : _expected.entrySet()) {
          final TableInfo _info = _entry.getValue();
          // TableInfo.read reads the table's real columns from the file. A missing or extra
          // column, or a changed type, NOT NULL or key position, makes the two unequal.
          final TableInfo _existing = TableInfo.read(db, _entry.getKey());
          if (!_info.equals(_existing)) {
            // A false result makes RoomOpenHelper fail the open with this text. Example: if mst
            // had no remark column, the message starts with "mst." and then prints both shapes.
            return new RoomOpenHelper.ValidationResult(false, _entry.getKey() + ".\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // config.name is the file name, DB_NAME when opened by DemoDbHelper, and
    // config.sqliteOpenHelperFactory is the factory the builder was given or its default.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The expected shape of em_users and group_users, which share their columns.
   */
  private static TableInfo __userTable(String name) {
    // Only username is a key (position 1). The INTEGER NOT NULL columns match the NOT NULL columns
    // in the CREATE statements.
    return __table(name,
        __column("groupId", "TEXT", false, 0),
        __column("username", "TEXT", true, 1),
        __column("nickname", "TEXT", false, 0),
        __column("userStyle", "INTEGER", true, 0),
        __column("userRole", "TEXT", false, 0),
        __column("initialLetter", "TEXT", false, 0),
        __column("avatar", "TEXT", false, 0),
        __column("contact", "INTEGER", true, 0),
        __column("lastModifyTimestamp", "INTEGER", true, 0),
        __column("modifyInitialLetterTimestamp", "INTEGER", true, 0),
        __column("email", "TEXT", false, 0),
        __column("phone", "TEXT", false, 0),
        __column("gender", "INTEGER", true, 0),
        __column("sign", "TEXT", false, 0),
        __column("birth", "TEXT", false, 0),
        __column("ext", "TEXT", false, 0));
  }

  private static TableInfo.Column __column(String name, String type, boolean notNull,
      int primaryKeyPosition) {
    // The default value is null because no CREATE statement here declares a DEFAULT.
    return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
  }

  private static TableInfo __table(String name, TableInfo.Column... columns) {
    // Keyed by column name, so the order of the arguments does not matter; a name given twice
    // keeps its last definition.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(columns.length);
    for (TableInfo.Column _column : columns) {
      _columns.put(_column.name, _column);
    }
    // No foreign keys or indexes are expected, so a table in the file that had them would fail
    // validation.
    return new TableInfo(name, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE_NAMES);
  }

  @Override
  public void clearAllTables() {
    // Returns at once when the builder allowed main-thread queries, as DemoDbHelper's does;
    // otherwise a call on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, on an exception,
      // none is.
      super.beginTransaction();
      for (String _table : TABLE_NAMES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, so a full WAL checkpoint can copy the deletions into
      // the main file first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if the caller still holds an outer one, the
      // file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists each DAO's type converters, which Room checks against the converters given to the
    // builder. AppKeyDao_Impl returns an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppKeyDao.class, AppKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MstDao.class, MstDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupUserDao.class, GroupUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupMembersDao.class, GroupMembersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmUserDao.class, EmUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MsgTypeManageDao.class, MsgTypeManageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InviteMessageDao.class, InviteMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SmsRecordDao.class, SmsRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both of the next two methods return empty collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first, and the second
   * check inside the lock stops two threads from each building a DAO.
   */
  @Override
  public AppKeyDao appKeyDao() {
    if (_appKeyDao != null) {
      return _appKeyDao;
    } else {
      synchronized(this) {
        if(_appKeyDao == null) {
          _appKeyDao = new AppKeyDao_Impl(this);
        }
        return _appKeyDao;
      }
    }
  }

  @Override
  public MstDao mstDao() {
    if (_mstDao != null) {
      return _mstDao;
    } else {
      synchronized(this) {
        if(_mstDao == null) {
          _mstDao = new MstDao_Impl(this);
        }
        return _mstDao;
      }
    }
  }

  @Override
  public GroupUserDao groupDao() {
    if (_groupUserDao != null) {
      return _groupUserDao;
    } else {
      synchronized(this) {
        if(_groupUserDao == null) {
          _groupUserDao = new GroupUserDao_Impl(this);
        }
        return _groupUserDao;
      }
    }
  }

  @Override
  public GroupMembersDao groupMembersDao() {
    if (_groupMembersDao != null) {
      return _groupMembersDao;
    } else {
      synchronized(this) {
        if(_groupMembersDao == null) {
          _groupMembersDao = new GroupMembersDao_Impl(this);
        }
        return _groupMembersDao;
      }
    }
  }

  @Override
  public EmUserDao userDao() {
    if (_emUserDao != null) {
      return _emUserDao;
    } else {
      synchronized(this) {
        if(_emUserDao == null) {
          _emUserDao = new EmUserDao_Impl(this);
        }
        return _emUserDao;
      }
    }
  }

  @Override
  public MsgTypeManageDao msgTypeManageDao() {
    if (_msgTypeManageDao != null) {
      return _msgTypeManageDao;
    } else {
      synchronized(this) {
        if(_msgTypeManageDao == null) {
          _msgTypeManageDao = new MsgTypeManageDao_Impl(this);
        }
        return _msgTypeManageDao;
      }
    }
  }

  @Override
  public InviteMessageDao inviteMessageDao() {
    if (_inviteMessageDao != null) {
      return _inviteMessageDao;
    } else {
      synchronized(this) {
        if(_inviteMessageDao == null) {
          _inviteMessageDao = new InviteMessageDao_Impl(this);
        }
        return _inviteMessageDao;
      }
    }
  }

  /**
   * The same lazy pattern as appKeyDao; the field holds the SmsRecord table's DAO.
   */
  @Override
  public SmsRecordDao smsSendDao() {
    if (_smsRecordDao != null) {
      return _smsRecordDao;
    } else {
      synchronized(this) {
        if(_smsRecordDao == null) {
          _smsRecordDao = new SmsRecordDao_Impl(this);
        }
        return _smsRecordDao;
      }
    }
  }
}
