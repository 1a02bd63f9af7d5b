package com.telvoza.tool.room

import androidx.room.RoomDatabase
import app.dao.HistoryDao

abstract class HistoryDataBase : RoomDatabase() {
    /**
     * Room generates the implementation of this abstract DAO accessor.
     */
    abstract fun historyDao(): HistoryDao

}
