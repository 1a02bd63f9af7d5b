/*
 * Implements the history DAO on top of a Room database, keeping rows whose primary key is the
 * `content` text. `insert` and `delete` are suspending writes: each runs inside a database
 * transaction through `CoroutinesRoom`. Each uses one of the two statement adapters that the
 * constructor builds once around the shared database. `scanHistories` and `createHistories` return
 * LiveData that re-queries `history_table` for rows of type 0 or type 1. The query re-runs
 * whenever Room's invalidation tracker reports a change to that table, so a successful insert or
 * delete refreshes both lists.
 */
package com.telvoza.tool.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import dao.HistoryDao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;

    /**
     * Because the statement is INSERT OR REPLACE and `content` is the primary key, inserting a
     * History whose content already exists overwrites that row. For example, inserting content
     * "abc" with type 0 and then "abc" with type 1 leaves one row with type 1, which moves it from
     * the scan list to the create list.
     */
    public final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

    /**
     * Deletes match on `content` alone, so `type`, `codeType` and `createTime` of the passed
     * History play no part in which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

    public HistoryDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `history_table` (`content`,`type`,`codeType`,`createTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final History entity) {
                // A null content is bound as SQL NULL; the table declares `content` NOT NULL, so
                // the insert fails at the database rather than here.
                if (entity.getContent() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContent());
                }
                // `getType()` is bound with `bindLong` and has no null branch, unlike the three
                // text columns.
                statement.bindLong(2, entity.getType());
                if (entity.getCodeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCodeType());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCreateTime());
                }
            }
        };
        this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `history_table` WHERE `content` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final History entity) {
                if (entity.getContent() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContent());
                }
            }
        };
    }

    @Override
    public Object insert(final History history, final Continuation<? super Unit> continuation) {
        // The `true` flag asks Room to run the callable as a transaction on its write executor
        // while the calling coroutine suspends. The returned Object follows the Kotlin
        // suspend-function convention of either the result or a suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // endTransaction runs in finally even when the insert throws;
                // setTransactionSuccessful is reached only when insert(history) returns.
                database.beginTransaction();
                try {
                    __insertionAdapterOfHistory.insert(history);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final List<History> histories,
                                  final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // For an empty list, no delete runs, but setTransactionSuccessful and
                // endTransaction are still reached.
                database.beginTransaction();

                try {
                    // The deletion adapter is a shared statement, so acquire/release lends out its
                    // single compiled DELETE. The loop below repeats the adapter's null-or-string
                    // binding inline instead of calling its `handle` method.
                    final SharedSQLiteStatement deleteStatement = __deletionAdapterOfHistory;
                    // One prepared statement is reused: each row's key is bound before it runs.
                    final SupportSQLiteStatement statement = deleteStatement.acquire();
                    try {
                        // A History whose content matches no row, or that repeats an earlier list
                        // entry, simply deletes nothing and raises no error.
                        for (History history : histories) {
                            if (history.getContent() == null) {
                                statement.bindNull(1);
                            } else {
                                statement.bindString(1, history.getContent());
                            }
                            statement.executeUpdateDelete();
                        }
                    } finally {
                        // Release sits in its own finally so the statement goes back to the
                        // adapter even when a delete throws. That exception then skips
                        // `setTransactionSuccessful`, so rows deleted earlier in the loop are
                        // rolled back with the rest.
                        deleteStatement.release(statement);
                    }
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<History>> scanHistories() {
        // The query has no bind arguments, hence the argument count of 0 passed to `acquire`.
        final String sql = "select * from history_table where type=0 ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Observing only `history_table` with `inTransaction` false means the callable re-runs on
        // first observation and after every write to that table. Each run reads a full fresh list
        // rather than a diff.
        return database.getInvalidationTracker().createLiveData(new String[]{"history_table"}, false, new Callable<List<History>>() {
            @Override
            public List<History> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Column positions are looked up by name on every run, so the column order
                    // that `select *` returns does not matter. A missing column throws instead of
                    // reading the wrong field.
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "codeType");

                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    // The list is sized from the cursor's row count, so an empty table yields an
                    // empty list, never null.
                    final List<History> _result = new ArrayList<History>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final History _item;
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final int _tmpType;
                        // `type` is read with `getInt` and no null check; the table schema
                        // declares it NOT NULL.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpCodeType;
                        if (_cursor.isNull(_cursorIndexOfCodeType)) {
                            _tmpCodeType = null;
                        } else {
                            _tmpCodeType = _cursor.getString(_cursorIndexOfCodeType);
                        }
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        // Constructor argument order is content, type, codeType, createTime,
                        // matching the column order in the insert statement.
                        _item = new History(_tmpContent, _tmpType, _tmpCodeType, _tmpCreateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The same statement serves every call, so release runs only when the callable is
                // finalized.
                statement.release();
            }
        });
    }

    @Override
    public LiveData<List<History>> createHistories() {
        // Same mapping as `scanHistories`, but only rows with type 1 are selected; rows of any
        // other type appear in neither list.
        final String sql = "select * from history_table where type=1 ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"history_table"}, false, new Callable<List<History>>() {
            @Override
            public List<History> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "codeType");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final List<History> _result = new ArrayList<History>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final History _item;
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpCodeType;
                        if (_cursor.isNull(_cursorIndexOfCodeType)) {
                            _tmpCodeType = null;
                        } else {
                            _tmpCodeType = _cursor.getString(_cursorIndexOfCodeType);
                        }
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item = new History(_tmpContent, _tmpType, _tmpCodeType, _tmpCreateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The one prepared query is shared by every re-run of this callable, so releasing
                // it earlier would break later refreshes.
                statement.release();
            }
        });
    }
}
