/*
 * insert and delete are suspend functions, so they must be called from a coroutine. The two
 * history lists are LiveData and are read by observing them.
 */
package dao

import androidx.lifecycle.LiveData
import com.telvoza.tool.room.History

/**
 * Access to history_table. Type 0 rows are scanned codes, type 1 rows are created ones.
 */
interface HistoryDao {
    suspend fun insert(history: History)

    suspend fun delete(histories: List<History>)

    fun scanHistories(): LiveData<List<History>>

    fun createHistories(): LiveData<List<History>>
}
