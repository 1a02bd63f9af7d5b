package com.telvoza.tool.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import dao.HistoryDao;

import g1.e_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room database with a single table, history_table, at schema version 1.
 */
public final class HistoryDataBase_Impl extends HistoryDataBase {
    public volatile HistoryDao _historyDao;

    @Override
    public h1.b_2 d(DatabaseConfiguration configuration) {
        // The identity hash passed below must equal the one inserted into room_master_table in a.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(final h1.a_2 _db) {
                // content is the primary key, so the table holds at most one row per content
                // value.
                _db.p("CREATE TABLE IF NOT EXISTS `history_table` (`content` TEXT NOT NULL, `type` INTEGER NOT NULL, `codeType` TEXT NOT NULL, `createTime` TEXT NOT NULL, PRIMARY KEY(`content`))");
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the identity hash passed to the open helper; otherwise the
                // identity check fails on open.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbcc377f63dce0e6388a6593b09ec1ad')");
            }

            @Override
            public void b(final h1.a_2 _db) {
                // Dropping the table discards every stored history row.
                _db.p("DROP TABLE IF EXISTS `history_table`");
                // The registered callbacks have nothing to do here; each is only checked for null.
                if (HistoryDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = HistoryDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        Objects.requireNonNull(HistoryDataBase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void c(final h1.a_2 _db) {
                // The registered callbacks have nothing to do here; each is only checked for null.
                if (HistoryDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = HistoryDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        Objects.requireNonNull(HistoryDataBase_Impl.this.g.get(_i));
                    }
                }
            }

            @Override
            public void d(final h1.a_2 _db) {
                // The handle is stored before k and the callbacks run, so anything they reach
                // through this object sees the opened database.
                HistoryDataBase_Impl.this.a = _db;
                HistoryDataBase_Impl.this.k(_db);
                if (HistoryDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = HistoryDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        HistoryDataBase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(final h1.a_2 _db) {
            }

            @Override
            public void f(final h1.a_2 _db) {
                g1.c_2.a(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult g(final h1.a_2 _db) {
                // The expected schema has four NOT NULL columns, with content at primary-key
                // position 1 and the rest at 0.
                final HashMap<String, e_2.a_2> _columnsHistoryTable = new HashMap<String, e_2.a_2>(4);
                _columnsHistoryTable.put("content", new e_2.a_2("content", "TEXT", true, 1, null, 1));
                _columnsHistoryTable.put("type", new e_2.a_2("type", "INTEGER", true, 0, null, 1));
                _columnsHistoryTable.put("codeType", new e_2.a_2("codeType", "TEXT", true, 0, null, 1));
                _columnsHistoryTable.put("createTime", new e_2.a_2("createTime", "TEXT", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysHistoryTable = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesHistoryTable = new HashSet<e_2.d_2>(0);
                final e_2 _infoHistoryTable = new e_2("history_table", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
                final e_2 _existingHistoryTable = e_2.a(_db, "history_table");
                // Any difference from the expected schema fails validation, including an extra or
                // retyped column, a foreign key or an index. The message shows both schemas.
                if (!_infoHistoryTable.equals(_existingHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "history_table(com.telvoza.tool.room.History).\n"
                            + " Expected:\n" + _infoHistoryTable + "\n"
                            + " Found:\n" + _existingHistoryTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "dbcc377f63dce0e6388a6593b09ec1ad", "8e9ba57de3261aaba77d60141cc52941");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // The name may be null here, but a missing context is rejected.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final h1.b_2.b_3 _sqliteConfig = new h1.b_2.b_3(_context, _name, _openCallback, false);
        final h1.b_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public androidx.room.InvalidationTracker c() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // history_table is the only observed table; there are no shadow tables or views.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_table");
    }

    @Override
    public List<f1.b_2> e(Map<Class<? extends f1.a_2>, f1.a_2> autoMigrationSpecs) {
        // No automatic migrations are declared, so the spec map is ignored.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends f1.a_2>> f() {
        final HashSet<Class<? extends f1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends f1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters.
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public HistoryDao historyDao() {
        // This is double-checked locking on a volatile field, so at most one HistoryDaoImpl is
        // built per database.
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
