/*
 * Stores and reads BaseInfoEntity rows in the baseInfo table through Room. The constructor builds
 * an insertion adapter whose statement replaces any existing row with the same basicType key, and
 * insert runs that adapter inside a transaction. basicList looks up one key and rebuilds an entity
 * from the first row. It turns the mst text column back into a list through the same
 * BaseInfoConerter instance that bind uses on write. Both methods assert they are not inside a
 * suspending transaction before touching the database.
 */
package com.sollario.doctor.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sollario.doctor.common.db.converter.BaseInfoConerter;
import com.sollario.doctor.common.db.entity.BaseInfoEntity;
import com.sollario.doctor.common.db.entity.MstEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MstDao_Impl implements MstDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BaseInfoEntity> __insertionAdapterOfBaseInfoEntity;

  // One converter instance is shared by bind and basicList, so the list-to-text and text-to-list
  // steps always use the same format.
  private final BaseInfoConerter __baseInfoConerter = new BaseInfoConerter();

  public MstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseInfoEntity = new EntityInsertionAdapter<BaseInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Because basicType is the primary key, inserting an entity whose basicType already exists
        // overwrites that row's mst column instead of failing.
        return "INSERT OR REPLACE INTO `baseInfo` (`basicType`,`mst`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseInfoEntity value) {
        // Positions 1 and 2 follow the column order in the query. A null value is bound as SQL
        // NULL because bindString cannot take null.
        if (value.getBasicType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBasicType());
        }
        final String _tmp;
        // The whole list is stored as one text column, and a null result from the converter
        // becomes NULL.
        _tmp = __baseInfoConerter.objectToString(value.getMstEntityList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(final BaseInfoEntity baseInfoEntity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseInfoEntity.insert(baseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BaseInfoEntity basicList(final String id) {
    final String _sql = "select * from baseInfo where basicType =?";
    // The query is acquired with one argument slot, matching its single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, and getColumnIndexOrThrow fails if the table lacks
      // either column.
      final int _cursorIndexOfBasicType = CursorUtil.getColumnIndexOrThrow(_cursor, "basicType");
      final int _cursorIndexOfMstEntityList = CursorUtil.getColumnIndexOrThrow(_cursor, "mst");
      final BaseInfoEntity _result;
      // Only the first row is read, and since basicType is the primary key at most one row can
      // match. When no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpBasicType;
        if (_cursor.isNull(_cursorIndexOfBasicType)) {
          _tmpBasicType = null;
        } else {
          _tmpBasicType = _cursor.getString(_cursorIndexOfBasicType);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMstEntityList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMstEntityList);
        }
        final List<MstEntity> _tmpMstEntityList;
        // The converter decides what a NULL mst column becomes.
        _tmpMstEntityList = __baseInfoConerter.stringToObj(_tmp);
        _result = new BaseInfoEntity(_tmpBasicType,_tmpMstEntityList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query object
      // even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty, so this DAO asks for no type converters to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
