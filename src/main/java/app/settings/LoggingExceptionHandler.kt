package app.settings

import kotlinx.coroutines.CoroutineExceptionHandler

import coroutine.context.a_2
import coroutine.context.f_2

class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
    a_2(key), CoroutineExceptionHandler {
    /**
     * Only logs the exception. It is not rethrown, so the failure stops here.
     */
    override fun handleException(context: f_2, exception: Throwable) {
        bj.a_2.a.b(exception)
    }
}
