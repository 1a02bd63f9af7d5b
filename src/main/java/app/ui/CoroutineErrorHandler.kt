package app.ui

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key : CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key)
    , CoroutineExceptionHandler{

    /**
     * Exceptions that reach this handler are logged and not rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(exception)
    }
}
