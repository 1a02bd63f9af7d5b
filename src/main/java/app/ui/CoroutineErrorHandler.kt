/*
 * A coroutine context element that sends every uncaught coroutine exception to Timber at error
 * level, under the key the caller passes in.
 */
package app.ui

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class CoroutineErrorHandler(key : CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key)
    , CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
