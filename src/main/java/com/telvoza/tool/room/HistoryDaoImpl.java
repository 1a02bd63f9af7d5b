package com.telvoza.tool.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import dao.HistoryDao;

import e1.k_2;
import e1.m_2;
import e1.n_2;
import e1.q_2;
import e1.r_2;

import g1.b_2;

import h1.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import coroutine.context.c_2;

/**
 * The insert and delete adapters are built once and reused for every call.
 */
public final class HistoryDaoImpl implements HistoryDao {
    public final RoomDatabase database;

    public final n_2<History> __insertionAdapterOfHistory;

    public final m_2<History> __deletionAdapterOfHistory;

    public HistoryDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfHistory = new n_2<History>(__db) {
            @Override
            public String c() {
                // Because content is the primary key, inserting an existing content replaces that
                // row rather than failing.
                return "INSERT OR REPLACE INTO `history_table` (`content`,`type`,`codeType`,`createTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(final e_2 statement, final History entity) {
                // A null is bound as NULL. The column is NOT NULL, so the statement is then
                // rejected by the constraint.
                if (entity.getContent() == null) {
                    statement.x(1);
                } else {
                    statement.q(1, entity.getContent());
                }
                // The primitive type is always bound at index 2.
                statement.Q(2, entity.getType());
                if (entity.getCodeType() == null) {
                    statement.x(3);
                } else {
                    statement.q(3, entity.getCodeType());
                }
                if (entity.getCreateTime() == null) {
                    statement.x(4);
                } else {
                    statement.q(4, entity.getCreateTime());
                }
            }
        };
        this.__deletionAdapterOfHistory = new m_2<History>(__db) {
            @Override
            public String c() {
                // This deletes by primary key; a content with no matching row deletes nothing.
                return "DELETE FROM `history_table` WHERE `content` = ?";
            }
        };
    }

    @Override
    public Object insert(final History history, final c_2<? super wg.e_2> continuation) {
        return k_2.a(database, true, new Callable<>() {
            @Override
            public wg.e_2 call() throws Exception {
                // j runs in finally even when the insert throws; n is reached only when f(history)
                // returns.
                database.a();
                database.i();
                try {
                    __insertionAdapterOfHistory.f(history);
                    database.n();
                    return wg.e_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteHistories(final List<History> histories,
                                  final c_2<? super wg.e_2> continuation) {
        return k_2.a(database, true, new Callable<>() {
            @Override
            public wg.e_2 call() throws Exception {
                // For an empty list, no delete runs, but n and j are still reached.
                database.a();
                database.i();

                try {
                    final r_2 deleteStatement = __deletionAdapterOfHistory;
                    // One prepared statement is reused: each row's key is bound before it runs.
                    final e_2 statement = deleteStatement.a();
                    try {
                        for (History history : histories) {
                            // A NULL key matches no row, since content = NULL is never true in
                            // SQL.
                            if (history.getContent() == null) {
                                statement.x(1);
                            } else {
                                statement.q(1, history.getContent());
                            }
                            // Each row is deleted before the next key is bound.
                            statement.t();
                        }
                    } finally {
                        // The statement is handed back even if a delete throws partway through the
                        // list.
                        deleteStatement.d(statement);
                    }
                    database.n();
                    return wg.e_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<History>> getHistoriesType0() {
        // There is no ORDER BY, so rows arrive in whatever order SQLite returns them.
        final String sql = "select * from history_table where type=0 ";
        final q_2 statement = q_2.f(sql, 0);
        // Every call reruns the query and builds a new list.
        return database.e.b(new String[]{"history_table"}, false, new Callable<>() {
            @Override
            public List<History> call() throws Exception {
                final Cursor _cursor = g1.c_2.b(database, statement, false, null);
                try {
                    // Column positions are looked up once per query, not once per row.
                    final int _cursorIndexOfContent = b_2.a(_cursor, "content");
                    final int _cursorIndexOfType = b_2.a(_cursor, "type");
                    final int _cursorIndexOfCodeType = b_2.a(_cursor, "codeType");

                    final int _cursorIndexOfCreateTime = b_2.a(_cursor, "createTime");
                    // The list is sized to the row count up front.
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
                        // type is NOT NULL INTEGER, so it is read without a null check.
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
                    // The cursor is closed even when building a row throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The same statement serves every call, so g runs only when the callable is
                // finalized.
                statement.g();
            }
        });
    }

    @Override
    public LiveData<List<History>> getHistoriesType1() {
        // This matches the type-0 query except for the filter value.
        final String sql = "select * from history_table where type=1 ";
        final q_2 statement = q_2.f(sql, 0);
        return database.e.b(new String[]{"history_table"}, false, new Callable<>() {
            @Override
            public List<History> call() throws Exception {
                final Cursor _cursor = g1.c_2.b(database, statement, false, null);
                try {
                    final int _cursorIndexOfContent = b_2.a(_cursor, "content");
                    final int _cursorIndexOfType = b_2.a(_cursor, "type");
                    final int _cursorIndexOfCodeType = b_2.a(_cursor, "codeType");
                    final int _cursorIndexOfCreateTime = b_2.a(_cursor, "createTime");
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
                statement.g();
            }
        });
    }
}
