/*
 * Sends debug messages and throwables to Timber, either directly or through the nested Tree
 * object.
 */
package app.log

import timber.log.Timber

object Logger {
    val tree = Tree

    fun d(message: String) = Timber.d(message)

    object Tree {
        fun log(message: String) = Timber.d(message)

        fun error(t: Throwable) = Timber.e(t)
    }
}
