/*
 * Builds coroutine scopes that run on Dispatchers.Default under a SupervisorJob, so one failing
 * child does not cancel the others, with CommonUtils.exceptionHandler catching uncaught errors.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal object AdScopeHolder {

    private val scopeLazy: Lazy<CoroutineScope> = lazy { buildScope() }

    private fun buildScope(): CoroutineScope {
        return CoroutineScope(
            SupervisorJob() +
                    Dispatchers.Default +
                    CommonUtils.exceptionHandler
        )
    }

    // Shared scope, created on first use
    fun getScope(): CoroutineScope {
        return scopeLazy.value
    }

    /**
     * Returns a new scope that is separate from the shared one; the caller owns it and must cancel
     * it.
     */
    fun createScope(): CoroutineScope {
        return buildScope()
    }

    fun newScope(): CoroutineScope {
        return buildScope()
    }

    fun CoroutineScope?.cancelScope() {
        this?.cancel()
    }
}
