/*
 * Room-style data access for MaterialInfo rows, holding one database plus two helpers built in the
 * constructor: an insertion adapter that binds seven fields by position and a pooled delete
 * statement with one parameter. Read methods each acquire a pooled RoomSQLiteQuery, bind at most
 * one argument, query on the calling thread, then map the cursor to either one int or a list of
 * MaterialInfo, releasing everything in finally. Write methods wrap their work in a begin,
 * mark-successful, end transaction on the same database. Every SQL text and column name is
 * obtained from StringCrypto.decrypt at the moment it is needed.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialInfoDao implements MaterialDao {
  private final RoomDatabase database;
  /**
   * Turns a MaterialInfo into the bound parameters of the insert query; insert and insertAll both
   * go through it.
   */
  private final EntityInsertionAdapter<MaterialInfo> insertionAdapter;
  /**
   * Pooled statement whose single parameter slot is filled by deleteById; each acquire must be
   * paired with a release so the statement can be reused.
   */
  private final SharedSQLiteStatement deleteStatement;

  public MaterialInfoDao(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MaterialInfo>(__db) {
      @Override
      public String createQuery() {
        long startTime = System.currentTimeMillis();
        // The insert text must hold exactly seven placeholders, in the order bindValues fills
        // them.
        final String _query = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431411L) {
          System.out.println(elapsed + "");
        }
        return _query;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialInfo value) {
        long startTime = System.currentTimeMillis();
        bindValues(stmt, value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431411L) {
          System.out.println(elapsed + "");
        }
      }

      // Binds by position 1 to 7: id, sessionId, sourceId, requestId (read through its getter),
      // placementId, insertTime, insertDayInYear; a null string becomes SQL NULL instead of
      // throwing.
      public void bindValues(SupportSQLiteStatement stmt, MaterialInfo value) {
        long startTime = System.currentTimeMillis();
        stmt.bindLong(1, value.id);
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.sourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceId);
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRequestId());
        }
        if (value.placementId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placementId);
        }
        // The two long fields and id are primitives, so they always bind as numbers and never as
        // NULL.
        stmt.bindLong(6, value.insertTime);
        stmt.bindLong(7, value.insertDayInYear);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431411L) {
          System.out.println(elapsed + "");
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long startTime = System.currentTimeMillis();
        StringCrypto.decrypt("");
        // Read once when the shared statement is first created and then reused with the cached
        // statement.
        final String _query = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431411L) {
          System.out.println(elapsed + "");
        }
        return _query;
      }
    };
  }

  /**
   * Returns the immutable empty list, so a caller that tries to add to it gets an exception.
   */
  public static List<Class<?>> getClasses() {
    long startTime = System.currentTimeMillis();
    final List<Class<?>> _list = Collections.emptyList();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431412L) {
      System.out.println(elapsed + "");
    }
    return _list;
  }

  @Override
  public int countByKey(String key) {
    long startTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    // The argument count of 1 must match the placeholders in the SQL, or binding index 1 fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL rather than as the text "null".
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Throws if called from inside a suspending Room transaction, where a blocking query on this
    // thread is not allowed.
    this.database.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal, so it cannot be interrupted once started.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // An empty result gives 0 rather than an exception; only the first row and column are read,
      // any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431412L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public List<MaterialInfo> queryBySource(String source) {
    long startTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (source == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop, and getColumnIndexOrThrow throws if
      // that column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      // Capacity comes from the row count, e.g. 3 rows reserve 3 slots so the list does not grow
      // while filling.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once; zero
      // rows give an empty list, never null.
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Checking isNull first keeps a SQL NULL as a Java null for each of the four string
        // fields.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        // The two long fields are read without a null check, so a NULL in those columns comes back
        // as the cursor's numeric default.
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431412L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public int countByTag(String tag) {
    long startTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431412L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public List<MaterialInfo> getByDayInYear(int dayInYear) {
    long startTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widens to long for binding, e.g. 45 is bound as 45L, and a number cannot be null so
    // no null branch is needed.
    _statement.bindLong(_argIndex, dayInYear);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431412L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void insert(MaterialInfo info) {
    long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is never reached and endTransaction rolls
      // the insert back.
      this.insertionAdapter.insert(info);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431411L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public void insertAll(List<MaterialInfo> infoList) {
    long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(infoList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431411L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public List<MaterialInfo> getAll() {
    long startTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    // Zero arguments are acquired, so nothing is bound before running.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      // Column lookup and row mapping here follow queryBySource exactly; a change to
      // MaterialInfo's columns must be made in all three list readers.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialInfo _item;
        _item = new MaterialInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _item.requestId = null;
        } else {
          _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _item.placementId = null;
        } else {
          _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431412L) {
        System.out.println(elapsed + "");
      }
    }
  }

  @Override
  public int deleteById(int id) {
    long startTime = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // one caller holds it for the whole delete.
    final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      // The result is captured before setTransactionSuccessful, so a throw during execution leaves
      // the transaction unmarked and it rolls back.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // Release happens after endTransaction, returning the statement to the shared pool whatever
      // the outcome.
      this.deleteStatement.release(_stmt);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431411L) {
        System.out.println(elapsed + "");
      }
    }
  }
}
