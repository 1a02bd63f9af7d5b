/*
 * Nothing ever cancels this scope, so work launched in it runs until it completes or the process
 * ends.
 */
package appscope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope: lives as long as the process, runs on the main thread unless a block
 * switches, and one failing child does not cancel the others.
 */
object AppScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
