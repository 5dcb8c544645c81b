/*
 * Stores and reads user rows in the SQLite table em_users through Room, as the EmUserDao
 * implementation bound to the one RoomDatabase given to the constructor. Writes take two paths:
 * whole entities go through an insertion adapter that binds all sixteen columns of an
 * EmUserEntity, while deletes and the contact update reuse prebuilt shared statements that are
 * acquired, bound, executed inside a transaction and released. Reads acquire a pooled query, walk
 * the cursor and build EaseUser objects rather than entities. They either return a plain list at
 * once or wrap the query in LiveData that re-runs whenever em_users changes. Many of the queries
 * split rows by the contact column, filtering on the values 0 and 1.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.room.entity.EmUserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the database and five statement helpers, all created once in the constructor; every DAO
 * call below reads these final fields and keeps no other state between calls.
 */
public final class EmUserDao_Impl implements EmUserDao {
  /**
   * Every method goes through this database. Blocking calls first assert that no suspending
   * transaction is active, writes open and close transactions on it, and the LiveData queries
   * register with its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Turns an EmUserEntity into one INSERT OR REPLACE row and is used by both insert overloads, so
   * the column list and the bind positions in its two methods must stay in step.
   */
  private final EntityInsertionAdapter<EmUserEntity> __insertionAdapterOfEmUserEntity;

  /**
   * Each of these four shared statements compiles its SQL when first acquired and hands out one
   * reusable compiled statement. A caller must release what it acquired; otherwise the shared
   * statement stays locked and each later acquire builds a fresh one.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUsers;

  /**
   * Deletes only rows whose contact is 1; rows with any other contact value, including 0, stay.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearBlackUsers;

  /**
   * Deletes by exact username and takes one bound parameter.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Sets contact for one username; its two placeholders are bound in SQL order, contact first and
   * username second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateContact;

  /**
   * Only builds the helper objects; no SQL runs here, because each helper compiles its query
   * lazily on first acquire.
   */
  public EmUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmUserEntity = new EntityInsertionAdapter<EmUserEntity>(__db) {
      @Override
      public String createQuery() {
        // Under INSERT OR REPLACE, a new row that clashes with an existing row on a unique or
        // primary key makes SQLite delete the old row first. Re-inserting a user therefore
        // overwrites all sixteen columns instead of failing. The placeholder order here fixes the
        // bind indexes 1 to 16 used below.
        return "INSERT OR REPLACE INTO `em_users` (`groupId`,`username`,`nickname`,`userStyle`,`userRole`,`initialLetter`,`avatar`,`contact`,`lastModifyTimestamp`,`modifyInitialLetterTimestamp`,`email`,`phone`,`gender`,`sign`,`birth`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each getter to the placeholder at the same position in the column list above.
      // Reference-typed fields get bindNull when they are null, so the column stores SQL NULL.
      // userStyle, contact, the two timestamps and gender are bound with bindLong without a null
      // check.
      @Override
      public void bind(SupportSQLiteStatement stmt, EmUserEntity value) {
        // String fields take this null branch so that a missing value is stored as SQL NULL; the
        // readers below turn such a NULL back into a Java null. For example, an entity with no
        // group id stores NULL in groupId.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        // No null check is needed here because the value is bound as a number; readers get it back
        // with getInt from the userStyle column.
        stmt.bindLong(4, value.getUserStyle());
        if (value.getUserRole() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserRole());
        }
        if (value.getInitialLetter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInitialLetter());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        // Most queries below filter on contact and read only the values 0 and 1. A row holding any
        // other number is returned only by the unfiltered reads: loadUserById, loadUserByUserId,
        // loadAllUsers, loadAllEaseUsers and loadTimeOutEaseUsers.
        stmt.bindLong(8, value.getContact());
        // The two timeout queries add their timeOut argument to this stored value before comparing
        // the sum with currentTime.
        stmt.bindLong(9, value.getLastModifyTimestamp());
        stmt.bindLong(10, value.getModifyInitialLetterTimestamp());
        if (value.getEmail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhone());
        }
        // gender is bound as a number without a null check, like userStyle.
        stmt.bindLong(13, value.getGender());
        if (value.getSign() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSign());
        }
        if (value.getBirth() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBirth());
        }
        // ext is the last placeholder. Adding a column means extending the column list, this bind
        // sequence and every reader's column mapping together.
        if (value.getExt() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExt());
        }
      }
    };
    // Deletes every row regardless of contact; clearUsers returns the count.
    this.__preparedStmtOfClearUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from em_users";
        return _query;
      }
    };
    this.__preparedStmtOfClearBlackUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from em_users where contact = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from em_users where username = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only contact changes here; every other column, lastModifyTimestamp included, keeps its
        // value.
        final String _query = "update em_users set contact = ?  where username = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all the given entities inside one transaction and returns their row ids in argument
   * order. If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
   * the rows already written in this call. An empty array commits an empty transaction and returns
   * an empty list.
   */
  @Override
  public List<Long> insert(final EmUserEntity... entities) {
    // Room throws here if a suspending transaction is in progress while this thread holds no
    // transaction, so blocking writes cannot run outside that transaction unnoticed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, runs it once per entity and releases it. Each
      // id is the rowid that SQLite reports for that insert.
      List<Long> _result = __insertionAdapterOfEmUserEntity.insertAndReturnIdsList(entities);
      // Placed after the inserts, so that an exception from any one of them leaves the transaction
      // unmarked and it is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path: it commits when the transaction was marked successful and rolls back
      // otherwise, so the connection never stays inside this transaction.
      __db.endTransaction();
    }
  }

  /**
   * Behaves like the varargs form but takes a list: one transaction, ids in list order, and all or
   * nothing.
   */
  @Override
  public List<Long> insert(final List<EmUserEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfEmUserEntity.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all rows and returns how many were removed; on an empty table it returns 0.
   */
  @Override
  public int clearUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and given back in finally after the
    // transaction ends, so it returns to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUsers.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows changed by this one statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUsers.release(_stmt);
    }
  }

  /**
   * Removes only rows with contact = 1 and returns their count. Rows listed by loadUsers and
   * loadContacts, which require contact = 0, are untouched.
   */
  @Override
  public int clearBlackUsers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBlackUsers.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBlackUsers.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose username equals the argument and returns the count. A null username is
   * bound as NULL, and since username = NULL is never true in SQL, such a call deletes nothing and
   * returns 0.
   */
  @Override
  public int deleteUser(final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    if (username == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, username);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  /**
   * Sets contact on the rows matching username and returns how many changed. For example,
   * updateContact(1, "u1") moves u1's row out of the contact = 0 results of loadUsers and
   * loadContacts and into those of loadBlackUsers and loadBlackEaseUsers. A null username matches
   * no row and returns 0.
   */
  @Override
  public int updateContact(final int contact, final String username) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContact.acquire();
    // Indexes are 1-based and follow the placeholder order in the SQL, so contact goes to 1 and
    // the username in the where clause goes to 2; swapping them would mismatch both values.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contact);
    _argIndex = 2;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContact.release(_stmt);
    }
  }

  /**
   * Returns LiveData whose value is the list of rows with the given username. The list is
   * recomputed whenever a write invalidates em_users, so callers see inserts, deletes and contact
   * updates without querying again. The list is empty, not null, when no row matches, and a null
   * id always yields an empty list because username = NULL never holds.
   */
  @Override
  public LiveData<List<EaseUser>> loadUserById(final String id) {
    final String _sql = "select * from em_users where username = ?";
    // The pooled query is bound once here and kept for the lifetime of the LiveData. Every
    // recomputation reuses these bindings, so the id is fixed for this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table array names what invalidates the data, and the false flag makes each run execute
    // outside a transaction. The callable runs on Room's query executor while the LiveData is
    // active and again after each invalidation, not on the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"em_users"}, false, new Callable<List<EaseUser>>() {
      @Override
      public List<EaseUser> call() throws Exception {
        // No copy of the cursor is made and no cancellation signal is passed. The cursor is closed
        // in finally after each run, but the query is kept, because later runs need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because select * leaves their order to the table
          // definition. getColumnIndexOrThrow throws if a column is missing, so a renamed column
          // fails here instead of feeding the wrong field.
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfUserStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "userStyle");
          final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
          final int _cursorIndexOfInitialLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "initialLetter");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
          final int _cursorIndexOfLastModifyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimestamp");
          final int _cursorIndexOfModifyInitialLetterTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyInitialLetterTimestamp");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          // getCount sizes the list to the row count up front, and the loop then fills it in
          // cursor order.
          final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and runs zero
          // times on an empty result.
          while(_cursor.moveToNext()) {
            final EaseUser _item;
            _item = new EaseUser();
            final String _tmpGroupId;
            // Each string column is checked for NULL first, so an SQL NULL maps to a Java null
            // field on the EaseUser.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            _item.setUsername(_tmpUsername);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            _item.setNickname(_tmpNickname);
            final int _tmpUserStyle;
            // Numeric columns are read without a null check because the value lands in a primitive
            // local before the setter is called.
            _tmpUserStyle = _cursor.getInt(_cursorIndexOfUserStyle);
            _item.setUserStyle(_tmpUserStyle);
            final String _tmpUserRole;
            if (_cursor.isNull(_cursorIndexOfUserRole)) {
              _tmpUserRole = null;
            } else {
              _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
            }
            _item.setUserRole(_tmpUserRole);
            final String _tmpInitialLetter;
            if (_cursor.isNull(_cursorIndexOfInitialLetter)) {
              _tmpInitialLetter = null;
            } else {
              _tmpInitialLetter = _cursor.getString(_cursorIndexOfInitialLetter);
            }
            _item.setInitialLetter(_tmpInitialLetter);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            _item.setAvatar(_tmpAvatar);
            final int _tmpContact;
            _tmpContact = _cursor.getInt(_cursorIndexOfContact);
            _item.setContact(_tmpContact);
            final long _tmpLastModifyTimestamp;
            // Timestamps are read with getLong, so values beyond 2,147,483,647 are kept whole
            // rather than cut to int.
            _tmpLastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
            _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
            final long _tmpModifyInitialLetterTimestamp;
            _tmpModifyInitialLetterTimestamp = _cursor.getLong(_cursorIndexOfModifyInitialLetterTimestamp);
            _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _item.setPhone(_tmpPhone);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(_cursorIndexOfSign);
            }
            _item.setSign(_tmpSign);
            final String _tmpBirth;
            if (_cursor.isNull(_cursorIndexOfBirth)) {
              _tmpBirth = null;
            } else {
              _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
            }
            _item.setBirth(_tmpBirth);
            final String _tmpExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(_cursorIndexOfExt);
            }
            _item.setExt(_tmpExt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only once the garbage collector finalizes this callable. The
      // query therefore stays out of the pool for as long as the LiveData holding the callable is
      // reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking version of loadUserById. It runs the same query once on the calling thread and
   * returns the rows as a list, which is empty when nothing matches or when userId is null.
   */
  @Override
  public List<EaseUser> loadUserByUserId(final String userId) {
    final String _sql = "select * from em_users where username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The assertion comes after binding but before the query, because acquiring and binding a
    // pooled query touch no database state.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUserStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "userStyle");
      final int _cursorIndexOfUserRole = CursorUtil.getColumnIndexOrThrow(_cursor, "userRole");
      final int _cursorIndexOfInitialLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "initialLetter");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfLastModifyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimestamp");
      final int _cursorIndexOfModifyInitialLetterTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyInitialLetterTimestamp");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUser _item;
        _item = new EaseUser();
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final int _tmpUserStyle;
        _tmpUserStyle = _cursor.getInt(_cursorIndexOfUserStyle);
        _item.setUserStyle(_tmpUserStyle);
        final String _tmpUserRole;
        if (_cursor.isNull(_cursorIndexOfUserRole)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(_cursorIndexOfUserRole);
        }
        _item.setUserRole(_tmpUserRole);
        final String _tmpInitialLetter;
        if (_cursor.isNull(_cursorIndexOfInitialLetter)) {
          _tmpInitialLetter = null;
        } else {
          _tmpInitialLetter = _cursor.getString(_cursorIndexOfInitialLetter);
        }
        _item.setInitialLetter(_tmpInitialLetter);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpContact;
        _tmpContact = _cursor.getInt(_cursorIndexOfContact);
        _item.setContact(_tmpContact);
        final long _tmpLastModifyTimestamp;
        _tmpLastModifyTimestamp = _cursor.getLong(_cursorIndexOfLastModifyTimestamp);
        _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
        final long _tmpModifyInitialLetterTimestamp;
        _tmpModifyInitialLetterTimestamp = _cursor.getLong(_cursorIndexOfModifyInitialLetterTimestamp);
        _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpSign;
        if (_cursor.isNull(_cursorIndexOfSign)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(_cursorIndexOfSign);
        }
        _item.setSign(_tmpSign);
        final String _tmpBirth;
        if (_cursor.isNull(_cursorIndexOfBirth)) {
          _tmpBirth = null;
        } else {
          _tmpBirth = _cursor.getString(_cursorIndexOfBirth);
        }
        _item.setBirth(_tmpBirth);
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        _item.setExt(_tmpExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both calls run in finally, so an exception thrown while mapping a row still closes the
      // cursor and returns the query to the pool for the next acquire.
      _statement.release();
    }
  }

  /**
   * LiveData of all rows with contact = 0, queried again after every write that invalidates
   * em_users; rows with contact 1 or any other value are left out.
   */
  @Override
  public LiveData<List<EaseUser>> loadUsers() {
    // The select lists all sixteen columns in a fixed order, which lets the mapping below read
    // them by position 0 to 15 without a name lookup. The order here and the positions must change
    // together.
    final String _sql = "select `groupId`, `username`, `nickname`, `userStyle`, `userRole`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users where contact = 0";
    // The query takes zero arguments, so nothing is bound, and the pooled query is released only
    // when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"em_users"}, false, new Callable<List<EaseUser>>() {
      @Override
      public List<EaseUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EaseUser _item;
            _item = new EaseUser();
            final String _tmpGroupId;
            // Position 0 is groupId, the first column in the select; a NULL there becomes a null
            // group id.
            if (_cursor.isNull(0)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(0);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpUsername;
            if (_cursor.isNull(1)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(1);
            }
            _item.setUsername(_tmpUsername);
            final String _tmpNickname;
            if (_cursor.isNull(2)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(2);
            }
            _item.setNickname(_tmpNickname);
            final int _tmpUserStyle;
            // Position 3 is userStyle; as a primitive, it is read without a null check.
            _tmpUserStyle = _cursor.getInt(3);
            _item.setUserStyle(_tmpUserStyle);
            final String _tmpUserRole;
            if (_cursor.isNull(4)) {
              _tmpUserRole = null;
            } else {
              _tmpUserRole = _cursor.getString(4);
            }
            _item.setUserRole(_tmpUserRole);
            final String _tmpInitialLetter;
            if (_cursor.isNull(5)) {
              _tmpInitialLetter = null;
            } else {
              _tmpInitialLetter = _cursor.getString(5);
            }
            _item.setInitialLetter(_tmpInitialLetter);
            final String _tmpAvatar;
            if (_cursor.isNull(6)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(6);
            }
            _item.setAvatar(_tmpAvatar);
            final int _tmpContact;
            // Position 7 holds contact, which is 0 for every row this query returns because of its
            // where clause.
            _tmpContact = _cursor.getInt(7);
            _item.setContact(_tmpContact);
            final long _tmpLastModifyTimestamp;
            // Positions 8 and 9 are the two timestamps, read as long.
            _tmpLastModifyTimestamp = _cursor.getLong(8);
            _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
            final long _tmpModifyInitialLetterTimestamp;
            _tmpModifyInitialLetterTimestamp = _cursor.getLong(9);
            _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
            final String _tmpEmail;
            if (_cursor.isNull(10)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(10);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            if (_cursor.isNull(11)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(11);
            }
            _item.setPhone(_tmpPhone);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(12);
            _item.setGender(_tmpGender);
            final String _tmpSign;
            if (_cursor.isNull(13)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(13);
            }
            _item.setSign(_tmpSign);
            final String _tmpBirth;
            if (_cursor.isNull(14)) {
              _tmpBirth = null;
            } else {
              _tmpBirth = _cursor.getString(14);
            }
            _item.setBirth(_tmpBirth);
            final String _tmpExt;
            if (_cursor.isNull(15)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(15);
            }
            _item.setExt(_tmpExt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Uses the same deferred release as loadUserById: the pooled query returns to the pool only
      // when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a blocking list of the rows with contact = 0, built with the same positional mapping
   * as loadUsers. It is a snapshot and does not follow later writes.
   */
  @Override
  public List<EaseUser> loadContacts() {
    final String _sql = "select `groupId`, `username`, `nickname`, `userStyle`, `userRole`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users where contact = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table, or one with no contact = 0 rows, gives an empty list.
      final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUser _item;
        _item = new EaseUser();
        final String _tmpGroupId;
        if (_cursor.isNull(0)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(0);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpUsername;
        if (_cursor.isNull(1)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(1);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpNickname;
        if (_cursor.isNull(2)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(2);
        }
        _item.setNickname(_tmpNickname);
        final int _tmpUserStyle;
        _tmpUserStyle = _cursor.getInt(3);
        _item.setUserStyle(_tmpUserStyle);
        final String _tmpUserRole;
        if (_cursor.isNull(4)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(4);
        }
        _item.setUserRole(_tmpUserRole);
        final String _tmpInitialLetter;
        if (_cursor.isNull(5)) {
          _tmpInitialLetter = null;
        } else {
          _tmpInitialLetter = _cursor.getString(5);
        }
        _item.setInitialLetter(_tmpInitialLetter);
        final String _tmpAvatar;
        if (_cursor.isNull(6)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(6);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpContact;
        _tmpContact = _cursor.getInt(7);
        _item.setContact(_tmpContact);
        final long _tmpLastModifyTimestamp;
        _tmpLastModifyTimestamp = _cursor.getLong(8);
        _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
        final long _tmpModifyInitialLetterTimestamp;
        _tmpModifyInitialLetterTimestamp = _cursor.getLong(9);
        _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
        final String _tmpEmail;
        if (_cursor.isNull(10)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(10);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPhone;
        if (_cursor.isNull(11)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(11);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(12);
        _item.setGender(_tmpGender);
        final String _tmpSign;
        if (_cursor.isNull(13)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(13);
        }
        _item.setSign(_tmpSign);
        final String _tmpBirth;
        if (_cursor.isNull(14)) {
          _tmpBirth = null;
        } else {
          _tmpBirth = _cursor.getString(14);
        }
        _item.setBirth(_tmpBirth);
        final String _tmpExt;
        if (_cursor.isNull(15)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(15);
        }
        _item.setExt(_tmpExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData counterpart for rows with contact = 1, the same rows that clearBlackUsers deletes. It
   * updates after any write to em_users, including an updateContact that moves a user to or from
   * 1.
   */
  @Override
  public LiveData<List<EaseUser>> loadBlackUsers() {
    final String _sql = "select `groupId`, `username`, `nickname`, `userStyle`, `userRole`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users where contact = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"em_users"}, false, new Callable<List<EaseUser>>() {
      @Override
      public List<EaseUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EaseUser _item;
            _item = new EaseUser();
            final String _tmpGroupId;
            if (_cursor.isNull(0)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(0);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpUsername;
            if (_cursor.isNull(1)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(1);
            }
            _item.setUsername(_tmpUsername);
            final String _tmpNickname;
            if (_cursor.isNull(2)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(2);
            }
            _item.setNickname(_tmpNickname);
            final int _tmpUserStyle;
            _tmpUserStyle = _cursor.getInt(3);
            _item.setUserStyle(_tmpUserStyle);
            final String _tmpUserRole;
            if (_cursor.isNull(4)) {
              _tmpUserRole = null;
            } else {
              _tmpUserRole = _cursor.getString(4);
            }
            _item.setUserRole(_tmpUserRole);
            final String _tmpInitialLetter;
            if (_cursor.isNull(5)) {
              _tmpInitialLetter = null;
            } else {
              _tmpInitialLetter = _cursor.getString(5);
            }
            _item.setInitialLetter(_tmpInitialLetter);
            final String _tmpAvatar;
            if (_cursor.isNull(6)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(6);
            }
            _item.setAvatar(_tmpAvatar);
            final int _tmpContact;
            // The where clause makes contact 1 here, but it is still read so that the EaseUser
            // carries the stored value.
            _tmpContact = _cursor.getInt(7);
            _item.setContact(_tmpContact);
            final long _tmpLastModifyTimestamp;
            _tmpLastModifyTimestamp = _cursor.getLong(8);
            _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
            final long _tmpModifyInitialLetterTimestamp;
            _tmpModifyInitialLetterTimestamp = _cursor.getLong(9);
            _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
            final String _tmpEmail;
            if (_cursor.isNull(10)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(10);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpPhone;
            if (_cursor.isNull(11)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(11);
            }
            _item.setPhone(_tmpPhone);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(12);
            _item.setGender(_tmpGender);
            final String _tmpSign;
            if (_cursor.isNull(13)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getString(13);
            }
            _item.setSign(_tmpSign);
            final String _tmpBirth;
            if (_cursor.isNull(14)) {
              _tmpBirth = null;
            } else {
              _tmpBirth = _cursor.getString(14);
            }
            _item.setBirth(_tmpBirth);
            final String _tmpExt;
            if (_cursor.isNull(15)) {
              _tmpExt = null;
            } else {
              _tmpExt = _cursor.getString(15);
            }
            _item.setExt(_tmpExt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once this callable is finalized, as in the other LiveData
      // readers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a blocking snapshot of the contact = 1 rows, mapped the same way as loadBlackUsers.
   */
  @Override
  public List<EaseUser> loadBlackEaseUsers() {
    final String _sql = "select `groupId`, `username`, `nickname`, `userStyle`, `userRole`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users where contact = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUser _item;
        _item = new EaseUser();
        final String _tmpGroupId;
        if (_cursor.isNull(0)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(0);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpUsername;
        if (_cursor.isNull(1)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(1);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpNickname;
        if (_cursor.isNull(2)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(2);
        }
        _item.setNickname(_tmpNickname);
        final int _tmpUserStyle;
        _tmpUserStyle = _cursor.getInt(3);
        _item.setUserStyle(_tmpUserStyle);
        final String _tmpUserRole;
        if (_cursor.isNull(4)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(4);
        }
        _item.setUserRole(_tmpUserRole);
        final String _tmpInitialLetter;
        if (_cursor.isNull(5)) {
          _tmpInitialLetter = null;
        } else {
          _tmpInitialLetter = _cursor.getString(5);
        }
        _item.setInitialLetter(_tmpInitialLetter);
        final String _tmpAvatar;
        if (_cursor.isNull(6)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(6);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpContact;
        _tmpContact = _cursor.getInt(7);
        _item.setContact(_tmpContact);
        final long _tmpLastModifyTimestamp;
        _tmpLastModifyTimestamp = _cursor.getLong(8);
        _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
        final long _tmpModifyInitialLetterTimestamp;
        _tmpModifyInitialLetterTimestamp = _cursor.getLong(9);
        _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
        final String _tmpEmail;
        if (_cursor.isNull(10)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(10);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPhone;
        if (_cursor.isNull(11)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(11);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(12);
        _item.setGender(_tmpGender);
        final String _tmpSign;
        if (_cursor.isNull(13)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(13);
        }
        _item.setSign(_tmpSign);
        final String _tmpBirth;
        if (_cursor.isNull(14)) {
          _tmpBirth = null;
        } else {
          _tmpBirth = _cursor.getString(14);
        }
        _item.setBirth(_tmpBirth);
        final String _tmpExt;
        if (_cursor.isNull(15)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(15);
        }
        _item.setExt(_tmpExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the username of every row, whatever its contact value. A row with a NULL username adds
   * a null entry, so the list can hold nulls.
   */
  @Override
  public List<String> loadAllUsers() {
    final String _sql = "select username from em_users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Position 0 is username, the only selected column.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the usernames of rows whose contact is 0 or 1. A row with any other contact value is
   * skipped; for example, a row with contact = 2 is left out even though loadAllUsers would list
   * it.
   */
  @Override
  public List<String> loadContactUsers() {
    final String _sql = "select username from em_users where contact = 0 or contact = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row as an EaseUser, with no contact filter. The positional mapping matches
   * loadUsers because the select lists the columns in the same order.
   */
  @Override
  public List<EaseUser> loadAllEaseUsers() {
    final String _sql = "select `groupId`, `username`, `nickname`, `userStyle`, `userRole`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUser _item;
        _item = new EaseUser();
        final String _tmpGroupId;
        if (_cursor.isNull(0)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(0);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpUsername;
        if (_cursor.isNull(1)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(1);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpNickname;
        if (_cursor.isNull(2)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(2);
        }
        _item.setNickname(_tmpNickname);
        final int _tmpUserStyle;
        _tmpUserStyle = _cursor.getInt(3);
        _item.setUserStyle(_tmpUserStyle);
        final String _tmpUserRole;
        if (_cursor.isNull(4)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(4);
        }
        _item.setUserRole(_tmpUserRole);
        final String _tmpInitialLetter;
        if (_cursor.isNull(5)) {
          _tmpInitialLetter = null;
        } else {
          _tmpInitialLetter = _cursor.getString(5);
        }
        _item.setInitialLetter(_tmpInitialLetter);
        final String _tmpAvatar;
        if (_cursor.isNull(6)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(6);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpContact;
        _tmpContact = _cursor.getInt(7);
        _item.setContact(_tmpContact);
        final long _tmpLastModifyTimestamp;
        _tmpLastModifyTimestamp = _cursor.getLong(8);
        _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
        final long _tmpModifyInitialLetterTimestamp;
        _tmpModifyInitialLetterTimestamp = _cursor.getLong(9);
        _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
        final String _tmpEmail;
        if (_cursor.isNull(10)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(10);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPhone;
        if (_cursor.isNull(11)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(11);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(12);
        _item.setGender(_tmpGender);
        final String _tmpSign;
        if (_cursor.isNull(13)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(13);
        }
        _item.setSign(_tmpSign);
        final String _tmpBirth;
        if (_cursor.isNull(14)) {
          _tmpBirth = null;
        } else {
          _tmpBirth = _cursor.getString(14);
        }
        _item.setBirth(_tmpBirth);
        final String _tmpExt;
        if (_cursor.isNull(15)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(15);
        }
        _item.setExt(_tmpExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows with contact 0 or 1 as EaseUser objects, which are the rows of loadContacts
   * and loadBlackEaseUsers together, read in one query.
   */
  @Override
  public List<EaseUser> loadAllContactUsers() {
    // Uses the same contact filter as loadContactUsers, but selects all sixteen columns in the
    // order the positional reads expect.
    final String _sql = "select `groupId`, `username`, `nickname`, `userStyle`, `userRole`, `initialLetter`, `avatar`, `contact`, `lastModifyTimestamp`, `modifyInitialLetterTimestamp`, `email`, `phone`, `gender`, `sign`, `birth`, `ext` from em_users where contact = 0 or contact = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EaseUser> _result = new ArrayList<EaseUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUser _item;
        _item = new EaseUser();
        final String _tmpGroupId;
        if (_cursor.isNull(0)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(0);
        }
        _item.setGroupId(_tmpGroupId);
        final String _tmpUsername;
        if (_cursor.isNull(1)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(1);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpNickname;
        if (_cursor.isNull(2)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(2);
        }
        _item.setNickname(_tmpNickname);
        final int _tmpUserStyle;
        _tmpUserStyle = _cursor.getInt(3);
        _item.setUserStyle(_tmpUserStyle);
        final String _tmpUserRole;
        if (_cursor.isNull(4)) {
          _tmpUserRole = null;
        } else {
          _tmpUserRole = _cursor.getString(4);
        }
        _item.setUserRole(_tmpUserRole);
        final String _tmpInitialLetter;
        if (_cursor.isNull(5)) {
          _tmpInitialLetter = null;
        } else {
          _tmpInitialLetter = _cursor.getString(5);
        }
        _item.setInitialLetter(_tmpInitialLetter);
        final String _tmpAvatar;
        if (_cursor.isNull(6)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(6);
        }
        _item.setAvatar(_tmpAvatar);
        final int _tmpContact;
        _tmpContact = _cursor.getInt(7);
        _item.setContact(_tmpContact);
        final long _tmpLastModifyTimestamp;
        _tmpLastModifyTimestamp = _cursor.getLong(8);
        _item.setLastModifyTimestamp(_tmpLastModifyTimestamp);
        final long _tmpModifyInitialLetterTimestamp;
        _tmpModifyInitialLetterTimestamp = _cursor.getLong(9);
        _item.setModifyInitialLetterTimestamp(_tmpModifyInitialLetterTimestamp);
        final String _tmpEmail;
        if (_cursor.isNull(10)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(10);
        }
        _item.setEmail(_tmpEmail);
        final String _tmpPhone;
        if (_cursor.isNull(11)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(11);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(12);
        _item.setGender(_tmpGender);
        final String _tmpSign;
        if (_cursor.isNull(13)) {
          _tmpSign = null;
        } else {
          _tmpSign = _cursor.getString(13);
        }
        _item.setSign(_tmpSign);
        final String _tmpBirth;
        if (_cursor.isNull(14)) {
          _tmpBirth = null;
        } else {
          _tmpBirth = _cursor.getString(14);
        }
        _item.setBirth(_tmpBirth);
        final String _tmpExt;
        if (_cursor.isNull(15)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(15);
        }
        _item.setExt(_tmpExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the usernames of rows whose lastModifyTimestamp plus timeOut is at most currentTime,
   * with no contact filter. With timeOut = 3600 and currentTime = 10000, a row stamped 6000 is
   * selected, since 6000 + 3600 = 9600 <= 10000, but a row stamped 7000 is not, since 10600 >
   * 10000. The test is inclusive, so a row stamped exactly 6400 is selected. With timeOut = 0,
   * every row stamped at or before currentTime is selected.
   */
  @Override
  public List<String> loadTimeOutEaseUsers(final long timeOut, final long currentTime) {
    // The addition happens in SQLite, not in Java, so both arguments must be in the same unit as
    // the stored timestamps.
    final String _sql = "select username from em_users where lastModifyTimestamp + ?  <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // timeOut binds to the first placeholder, the one added to the timestamp, and currentTime
    // binds to the second; swapped, the sum would be compared against the wrong value.
    _statement.bindLong(_argIndex, timeOut);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the same timeout test as loadTimeOutEaseUsers but limits it to rows with contact = 0.
   * With the numbers from there, a row stamped 6000 is returned only if its contact is 0.
   */
  @Override
  public List<String> loadTimeOutFriendUser(final long timeOut, final long currentTime) {
    // Both conditions must hold: the time test and contact = 0.
    final String _sql = "select username from em_users where lastModifyTimestamp + ?  <= ? and contact = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeOut);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no type converters, because every column maps to a String, int or long that the
   * statements bind and the cursors read directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
