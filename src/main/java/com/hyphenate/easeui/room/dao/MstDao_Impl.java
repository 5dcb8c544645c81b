/*
 * Carries out MstDao on the baseInfo table, whose two columns are the basicType string and mst, a
 * text form of the entity's MstEntity list. One BaseInfoConerter instance turns that list into a
 * string when the insert is bound and turns the string back into a list when a row is read. The
 * insert runs in its own transaction. The lookup maps at most one row and closes the cursor and
 * releases the pooled query in a finally block.
 */
package com.hyphenate.easeui.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hyphenate.easeui.room.converter.BaseInfoConerter;
import com.hyphenate.easeui.room.entity.BaseInfoEntity;
import com.hyphenate.easeui.room.entity.MstEntity;

import java.util.Collections;
import java.util.List;

public final class MstDao_Impl implements MstDao {
  private final RoomDatabase __db;

  private final BaseInfoConerter __baseInfoConerter = new BaseInfoConerter();

  private final EntityInsertionAdapter<BaseInfoEntity> __insertionAdapterOfBaseInfoEntity;

  public MstDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseInfoEntity = new EntityInsertionAdapter<BaseInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the stored row is replaced, so the whole stored list is
        // overwritten rather than merged with the new one.
        return "INSERT OR REPLACE INTO `baseInfo` (`basicType`,`mst`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BaseInfoEntity value) {
        if (value.getBasicType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBasicType());
        }
        final String _tmp;
        // A null string from the converter is bound as SQL NULL, leaving the mst column empty for
        // that row.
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
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseInfoEntity.insert(baseInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Rolls back the insert if the adapter threw before setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public BaseInfoEntity basicList(@NonNull final String basicType) {
    final String _sql = "select * from baseInfo where basicType =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL; basicType = NULL never holds in SQL, so no row matches and
    // null is returned.
    if (basicType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, basicType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBasicType = CursorUtil.getColumnIndexOrThrow(_cursor, "basicType");
      final int _cursorIndexOfMstEntityList = CursorUtil.getColumnIndexOrThrow(_cursor, "mst");
      final BaseInfoEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpBasicType;
        if (_cursor.isNull(_cursorIndexOfBasicType)) {
          _tmpBasicType = null;
        } else {
          _tmpBasicType = _cursor.getString(_cursorIndexOfBasicType);
        }
        final List<MstEntity> _tmpMstEntityList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMstEntityList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMstEntityList);
        }
        // The stored string, or null when the column is NULL, goes to the converter, so what the
        // entity's list becomes for a NULL column depends on stringToObj.
        _tmpMstEntityList = __baseInfoConerter.stringToObj(_tmp);
        _result = new BaseInfoEntity(_tmpBasicType,_tmpMstEntityList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No Room-supplied converters are declared; BaseInfoConerter is created directly in a field of
   * this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
