/*
 * Implements a Room database with two tables at schema version 1. It supplies the open helper,
 * whose delegate creates, drops and validates the tables; an invalidation tracker over both
 * tables; a method that empties them; and two DAOs that are built lazily. Room calls
 * createOpenHelper and createInvalidationTracker while it initializes. After that, the delegate's
 * onOpen stores the opened database in mDatabase and starts the tracker. Each DAO getter passes
 * this instance to the DAO constructor, so the DAOs share its helper and its transaction methods.
 */
package com.dalritro.pipi.wallpaper.widget_new.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.DesktopAppWidgetDao;
import unnamed.RecordDao;
import unnamed.RecordDao2;
import unnamed.RecordDaoImpl;
import unnamed.StringCrypto;

public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {
    /**
     * Holds the cached DAO that cacheDao returns. The field is volatile so that a reference
     * published inside the synchronized block is visible to threads that read it without taking
     * the lock.
     */
    private volatile DesktopAppWidgetDao widgetDao;

    private volatile RecordDao2 widgetConfigDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 1. The two trailing strings passed to
        // RoomOpenHelper are the identity hash and the legacy hash, which it checks against the
        // hash stored in the database file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Runs four decrypted SQL statements. RoomOpenHelper calls this when the database
                // is first created, and again after dropAllTables during a destructive migration.
                database.execSQL(StringCrypto.decrypt(""));
                database.execSQL(StringCrypto.decrypt(""));
                database.execSQL(StringCrypto.decrypt(""));
                database.execSQL(StringCrypto.decrypt(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Runs two drop statements, then tells each registered callback that a destructive
                // migration happened. mCallbacks is null-checked because no callbacks may have
                // been registered.
                database.execSQL(StringCrypto.decrypt(""));
                database.execSQL(StringCrypto.decrypt(""));
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // Stores the open database on this instance before the invalidation tracker is
                // initialized and before any user callback runs, so both can already reach it.
                mDatabase = database;
                internalInitInvalidationTracker(database);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes FTS sync triggers through DBUtil before any migration step runs.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Describes the expected first table: seven columns, all NOT NULL, with no foreign
                // keys and no indices. The first column is primary-key position 1 and the others
                // are 0. The map capacity of 7 matches the column count.
                final HashMap<String, TableInfo.Column> _columnsDesktopWidget = new HashMap<String, TableInfo.Column>(7);
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDesktopWidget.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDesktopWidget = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDesktopWidget = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDesktopWidget = new TableInfo(StringCrypto.decrypt(""), _columnsDesktopWidget, _foreignKeysDesktopWidget, _indicesDesktopWidget);
                final TableInfo _existingDesktopWidget = TableInfo.read(database, StringCrypto.decrypt(""));
                // TableInfo equality compares columns, foreign keys and indices. On a mismatch the
                // method returns at once with a message that joins the expected and found
                // descriptions, so the second table is not checked.
                if (!_infoDesktopWidget.equals(_existingDesktopWidget)) {
                    return new RoomOpenHelper.ValidationResult(false, StringCrypto.decrypt("") + _infoDesktopWidget + StringCrypto.decrypt("") + _existingDesktopWidget);
                }
                // Describes the expected second table: three NOT NULL columns, with the first at
                // primary-key position 1, and no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsWidgetConfig = new HashMap<String, TableInfo.Column>(3);
                _columnsWidgetConfig.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWidgetConfig.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWidgetConfig.put(StringCrypto.decrypt(""), new TableInfo.Column(StringCrypto.decrypt(""), StringCrypto.decrypt(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWidgetConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWidgetConfig = new TableInfo(StringCrypto.decrypt(""), _columnsWidgetConfig, _foreignKeysWidgetConfig, _indicesWidgetConfig);
                final TableInfo _existingWidgetConfig = TableInfo.read(database, StringCrypto.decrypt(""));
                if (!_infoWidgetConfig.equals(_existingWidgetConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, StringCrypto.decrypt("") + _infoWidgetConfig + StringCrypto.decrypt("") + _existingWidgetConfig);
                }
                // Reached only when both tables match the read schema. A true result with a null
                // message signals success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // Builds the helper from the configured context and file name plus the delegate-backed
        // callback. The configured factory chooses the concrete SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no table is treated as a shadow table and no view is mapped to
        // its tables. The tracker therefore watches only the two named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database configuration allows
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both statements run in one transaction. If either throws, setTransactionSuccessful
            // is skipped and neither table is emptied.
            super.beginTransaction();
            _db.execSQL(StringCrypto.decrypt(""));
            _db.execSQL(StringCrypto.decrypt(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction, even when clearing failed. The cursor is closed straight
            // away because only the query's side effect is needed.
            _db.query(StringCrypto.decrypt("")).close();
            // This statement is skipped when the caller still holds an outer transaction, because
            // endTransaction above then leaves the database inside that transaction.
            if (!_db.inTransaction()) {
                _db.execSQL(StringCrypto.decrypt(""));
            }
        }
    }

    @Override
    public DesktopAppWidgetDao cacheDao() {
        // Uses double-checked locking. The unlocked read avoids synchronizing once the DAO exists,
        // and the second check inside the lock stops two threads from each creating a RecordDao.
        if (widgetDao != null) {
            return widgetDao;
        } else {
            synchronized(this) {
                if(widgetDao == null) {
                    widgetDao = new RecordDao(this);
                }
                return widgetDao;
            }
        }
    }

    @Override
    public RecordDao2 settingsDao() {
        // Follows the same lazy pattern as cacheDao, creating one RecordDaoImpl per database
        // instance and returning that same object on every later call.
        if (widgetConfigDao != null) {
            return widgetConfigDao;
        } else {
            synchronized(this) {
                if(widgetConfigDao == null) {
                    widgetConfigDao = new RecordDaoImpl(this);
                }
                return widgetConfigDao;
            }
        }
    }
}
