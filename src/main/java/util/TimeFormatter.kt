/*
 * Turns epoch milliseconds into local date-time text, creating a new SimpleDateFormat on each call
 * because that class is not thread-safe.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats the creation time stored with a History entry, e.g. "2024-05-01 13:45:09". */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
}
