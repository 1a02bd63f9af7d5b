/*
 * Wraps a coroutine scope on the given dispatcher; because of the SupervisorJob, one failing child
 * does not cancel its siblings.
 */
package vpnexecutor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The service's scope; its Job lets the service cancel everything at once.
 */
class ExecutorScope(dispatcher: CoroutineDispatcher) {
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
}
