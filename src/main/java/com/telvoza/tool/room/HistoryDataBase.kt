package com.telvoza.tool.room

import androidx.room.RoomDatabase
import dao.HistoryDao

abstract class HistoryDataBase : RoomDatabase() {
    /**
     * HistoryDataBase_Impl, which Room.databaseBuilder finds by name, implements this accessor.
     */
    abstract fun historyDao(): HistoryDao

}
