/*
 * The filter keeps the stored order and returns a new list; a type that no entry has gives an
 * empty list.
 */
package historylist

import com.telvoza.tool.room.History

/** Builds the list a history tab shows: the entries whose code type is the given type. */
object HistoryItems {
    @JvmStatic
    fun build(type: String, list: List<History>): List<History> = list.filter { it.codeType == type }
}
