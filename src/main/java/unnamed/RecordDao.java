/*
 * Reads and writes WidgetInfo rows, each an app widget id, a type and a time, through Room. Every
 * write runs inside a beginTransaction, setTransactionSuccessful, endTransaction block, so a
 * failure rolls back; inserts, deletes and updates go through entity adapters, and time changes go
 * through one shared statement. Reads acquire a RoomSQLiteQuery, map cursor columns into new
 * WidgetInfo objects and close the cursor in finally. SQL text and column names are obtained from
 * StringCrypto.decrypt calls. findLiveById wraps its query in LiveData that reruns when Room's
 * invalidation tracker reports a change.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecordDao extends DesktopAppWidgetDao {

  private final RoomDatabase database;
  /**
   * Binds id, type and time to parameters 1 to 3, so the insert statement must list its columns in
   * that order.
   */
  private final EntityInsertionAdapter<WidgetInfo> insertionAdapter;
  /**
   * Binds only the widget id, which keys the row to delete.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetInfo> deletionAdapter;
  /**
   * Parameters 1 to 3 take the new values; because the same id is also the key at 4, a row keeps
   * its id.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetInfo> updateAdapter;
  /**
   * One compiled statement shared across updateTime calls; each call acquires it, binds time at 1
   * and id at 2, and releases it.
   */
  private final SharedSQLiteStatement updateTimeStatement;

  public RecordDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WidgetInfo>(database) {
      @Override
      public String createQuery() {
        return StringCrypto.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo info) {
        statement.bindLong(1, info.getAppWidgetId());
        statement.bindLong(2, info.getType());
        statement.bindLong(3, info.getTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WidgetInfo>(database) {
      @Override
      public String createQuery() {
        return StringCrypto.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo info) {
        statement.bindLong(1, info.getAppWidgetId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetInfo>(database) {
      @Override
      public String createQuery() {
        return StringCrypto.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetInfo info) {
        statement.bindLong(1, info.getAppWidgetId());
        statement.bindLong(2, info.getType());
        statement.bindLong(3, info.getTime());
        // the last argument is the key of the row to update
        statement.bindLong(4, info.getAppWidgetId());
      }
    };
    this.updateTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        StringCrypto.decrypt("");
        return StringCrypto.decrypt("");
      }
    };
  }

  @Override
  public List<WidgetInfo> findByIds(List<Integer> ids) {
    StringBuilder builder = StringUtil.newStringBuilder();
    builder.append(StringCrypto.decrypt(""));
    builder.append(StringCrypto.decrypt(""));
    builder.append(StringCrypto.decrypt(""));
    int size = ids.size();
    // Adds one placeholder per id. Example: ids [3, null, 7] give three placeholders, and the loop
    // binds 3 at 1, null at 2 and 7 at 3; SQLite parameters are 1-based, hence argIndex starts at
    // 1. An empty list adds no placeholders and binds nothing.
    StringUtil.appendPlaceholders(builder, size);
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(StringCrypto.decrypt(""))
            .toString(), size + 0);
    int argIndex = 1;
    for (Integer id : ids) {
      if (id == null) {
        query.bindNull(argIndex);
      } else {
        query.bindLong(argIndex, id.intValue());
      }
      argIndex++;
    }
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<WidgetInfo> result;
    try {
      // Column indexes are resolved by name once before the loop; a missing column throws instead
      // of reading a wrong index.
      int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      // getCount presizes the list to the row count.
      result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        int appWidgetId = cursor.getInt(idColumn);
        int type = cursor.getInt(typeColumn);
        long time = cursor.getLong(timeColumn);
        result.add(new WidgetInfo(appWidgetId, type, time));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return result;
  }

  @Override
  public List<WidgetInfo> findAll() {
    StringCrypto.decrypt("");
    // Takes no arguments, so the query is acquired with zero bind slots and every returned row
    // becomes a WidgetInfo.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringCrypto.decrypt(""), 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<WidgetInfo> result;
    try {
      int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        int appWidgetId = cursor.getInt(idColumn);
        int type = cursor.getInt(typeColumn);
        long time = cursor.getLong(timeColumn);
        result.add(new WidgetInfo(appWidgetId, type, time));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return result;
  }

  @Override
  public void updateTime(int id, long time) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = updateTimeStatement.acquire();
    statement.bindLong(1, time);
    statement.bindLong(2, id);
    // Bound before the transaction begins; if executeUpdateDelete throws, endTransaction without
    // setTransactionSuccessful rolls back, and the statement is still released for the next call.
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTimeStatement.release(statement);
    }
  }

  @Override
  public long insert(WidgetInfo bean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    long rowId;
    try {
      // Returns the row id reported by the insert; on an exception the transaction ends without
      // success, nothing is committed and the exception propagates.
      rowId = insertionAdapter.insertAndReturnId(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return rowId;
  }

  @Override
  public void refreshWidget(int id, String actionIntent) {
    // Wraps the base implementation so all its writes commit or roll back together; unlike the
    // other write methods it does not call assertNotSuspendingTransaction.
    database.beginTransaction();
    try {
      super.refreshWidget(id, actionIntent);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(WidgetInfo obtain) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes the row matching obtain's widget id; its other fields are not bound.
      deletionAdapter.handle(obtain);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<WidgetInfo> findLiveById(int appWidgetId) {
    StringCrypto.decrypt("");
    // The query has one bind slot, filled once here and reused by every later run of call.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringCrypto.decrypt(""), 1);
    query.bindLong(1, appWidgetId);
    return database.getInvalidationTracker()
            .createLiveData(new String[]{StringCrypto.decrypt("")}, false,
            new Callable<WidgetInfo>() {
      @Override
      public void finalize() {
        // Released when the callable is finalized rather than after each call, because every
        // LiveData refresh reuses the same query.
        query.release();
      }

      @Override
      public WidgetInfo call() throws Exception {
        WidgetInfo info = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
          int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
          int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
          int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
          // Only the first row is read; with no matching row the LiveData value is null.
          if (cursor.moveToFirst()) {
            int id = cursor.getInt(idColumn);
            int type = cursor.getInt(typeColumn);
            long time = cursor.getLong(timeColumn);
            info = new WidgetInfo(id, type, time);
          }
        } finally {
          cursor.close();
        }
        return info;
      }
    });
  }

  @Override
  public int update(WidgetInfo... infos) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    int count;
    try {
      // handleMultiple returns the total count of rows affected across all infos.
      count = updateAdapter.handleMultiple(infos) + 0;
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    return count;
  }

  @Override
  public WidgetInfo findById(int appWidgetId) {
    StringCrypto.decrypt("");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringCrypto.decrypt(""), 1);
    query.bindLong(1, appWidgetId);
    database.assertNotSuspendingTransaction();
    WidgetInfo info = null;
    Cursor cursor = DBUtil.query(database, query, false, null);
    try {
      int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, StringCrypto.decrypt(""));
      // Returns null when no row matches; only the first row is mapped.
      if (cursor.moveToFirst()) {
        int id = cursor.getInt(idColumn);
        int type = cursor.getInt(typeColumn);
        long time = cursor.getLong(timeColumn);
        info = new WidgetInfo(id, type, time);
      }
    } finally {
      cursor.close();
      query.release();
    }
    return info;
  }

}
