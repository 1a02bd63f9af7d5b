/*
 * Checks that a LoggingExceptionHandler built with the CoroutineExceptionHandler key logs an
 * uncaught coroutine failure exactly once through Timber. The log must use ERROR priority and
 * carry the thrown exception.
 */
package app.settings

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import timber.log.Timber

class LoggingExceptionHandlerTest {
    @Test
    fun failureOfACoroutineIsLoggedThroughTimberAsAnError() {
        val logged = mutableListOf<Pair<Int, Throwable?>>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += priority to t
            }
        }
        Timber.plant(tree)
        try {
            val failure = IllegalStateException("boom")
            runBlocking {
                // join waits for the failed coroutine to finish before the logged entries are
                // checked.
                CoroutineScope(Dispatchers.Default + LoggingExceptionHandler(CoroutineExceptionHandler)).launch { throw failure }.join()
            }
            assertEquals(listOf(6 to failure), logged) // 6 is android.util.Log.ERROR
        } finally {
            // The tree is uprooted in finally so it cannot collect logs from other tests.
            Timber.uproot(tree)
        }
    }
}
