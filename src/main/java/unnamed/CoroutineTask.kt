/*
 * Runs the subclass's doWork with the holder wrapped in a SafeScopeHolder tied to the current
 * coroutine context, and releases that wrapper even if doWork throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext

abstract class CoroutineTask : TaskRunner {

    abstract suspend fun doWork(holder: ScopeHolder): Any?

    final override suspend fun runSuspending(
        holder: ScopeHolder
    ) {
        val scopeHolder = SafeScopeHolder(holder, coroutineContext)
        try {
            doWork(scopeHolder)
        } finally {
            scopeHolder.release()
        }
    }
}
