/*
 * Logs every uncaught coroutine exception through Timber at error level. It works as the
 * CoroutineExceptionHandler context element that VpManager passes when it launches the connect
 * coroutine.
 */
package com.telvoza.tool.net.manager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

internal class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
