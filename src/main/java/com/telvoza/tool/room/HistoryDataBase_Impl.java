/*
 * Builds the Room database for one table, `history_table`, at schema version 1. On first open the
 * helper creates the table and a master row holding the identity hash. On later opens it checks
 * the live table against the expected column layout before handing out the database. The open step
 * also stores the database handle, starts the invalidation tracker that drives the DAO's LiveData
 * queries, and notifies registered callbacks. `historyDao` lazily builds a single HistoryDaoImpl
 * shared by all callers.
 */
package com.telvoza.tool.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.HistoryDao;

import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class HistoryDataBase_Impl extends HistoryDataBase {
    /**
     * Volatile so the unlocked read in `historyDao` sees a fully published instance created by
     * another thread.
     */
    public volatile HistoryDao _historyDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash passed below must equal the one inserted into room_master_table in
        // createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // `content` is the sole primary key and every column is NOT NULL, which is what
                // lets the DAO's INSERT OR REPLACE overwrite rows by content.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`content` TEXT NOT NULL, `type` INTEGER NOT NULL, `codeType` TEXT NOT NULL, `createTime` TEXT NOT NULL, PRIMARY KEY(`content`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE keeps a single master row instead of
                // adding one per create.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbcc377f63dce0e6388a6593b09ec1ad')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Only `history_table` is dropped; the master table holding the identity hash
                // stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `history_table`");
                // The registered callbacks have nothing to do here; each is only checked for null.
                if (HistoryDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = HistoryDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(HistoryDataBase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                // The registered callbacks have nothing to do here; each is only checked for null.
                if (HistoryDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = HistoryDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(HistoryDataBase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The handle is stored before internalInitInvalidationTracker and the callbacks run,
                // so anything they reach through this object sees the opened database.
                HistoryDataBase_Impl.this.mDatabase = _db;
                HistoryDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (HistoryDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = HistoryDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        HistoryDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsHistoryTable = new HashMap<String, TableInfo.Column>(4);
                // TableInfo.Column arguments are name, type, not-null flag, primary-key position,
                // default value and origin; `content` is at key position 1 and the other columns
                // are 0, meaning not part of the key.
                _columnsHistoryTable.put("content", new TableInfo.Column("content", "TEXT", true, 1, null, 1));
                _columnsHistoryTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsHistoryTable.put("codeType", new TableInfo.Column("codeType", "TEXT", true, 0, null, 1));
                _columnsHistoryTable.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistoryTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistoryTable = new TableInfo("history_table", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
                // The live schema is read from the database and compared with the expected
                // columns, foreign keys and indices. On a mismatch the result is false with an
                // expected/found message, and RoomOpenHelper then refuses to open the database.
                final TableInfo _existingHistoryTable = TableInfo.read(_db, "history_table");
                if (!_infoHistoryTable.equals(_existingHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "history_table(com.telvoza.tool.room.History).\n"
                            + " Expected:\n" + _infoHistoryTable + "\n"
                            + " Found:\n" + _existingHistoryTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "dbcc377f63dce0e6388a6593b09ec1ad", "8e9ba57de3261aaba77d60141cc52941");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A null context is rejected here before any helper exists. A null name is passed through,
        // which the SQLite helper treats as an in-memory database.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted but the table and its schema stay, and the transaction makes
            // observers see a single invalidation.
            _db.execSQL("DELETE FROM `history_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only `history_table` is tracked, with no shadow or view tables, so any change to it
        // refreshes both of the DAO's LiveData lists.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_table");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist, so moving past schema version 1 would need migrations
        // supplied through the builder.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // HistoryDao is registered with an empty converter list because its columns map directly
        // to String and int.
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public HistoryDao historyDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two racing threads from each building an instance.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
                return _historyDao;
            }
        }
    }
}
