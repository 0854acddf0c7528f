/*
 * Shared state and check for a rewarded-ad test. log waits 1.5 seconds on a shared scope, then
 * logs errors unless exactly one reward call happened with a result of 100. It writes the status
 * message, prints a separator and resets both values for the next run.
 */
package p.haeg.adnetwork

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object RewardTestAutomation : AppHarbrTestLogger() {

    var rewardCallCount = AtomicInteger(0)
    var lastResult = -1

    fun reset() {
        rewardCallCount.set(0)
        lastResult = -1
    }

    fun log(log: String) {
        AdScopeHolder.scope.launch {
            // The 1500 ms wait lets reward callbacks update the counters before they are checked.
            delay(1500)
            val status = log.replace("ABNORMAL_AD ->", "RewardCallCount[$rewardCallCount] ")
            setStatusMessage("REWARD -> $status")
            // Both zero calls and two or more calls count as errors; only a count of exactly 1
            // passes.
            if (rewardCallCount.get() != 1) logError("Reward method invocation is incorrect [$rewardCallCount] Should be invoked only once!")
            if (lastResult != 100) {
                logError("Reward result is incorrect [$lastResult] Should be 100!")
            }
            if(!isFailed()) {
                logInfo("${LogPrefix.CHECKBOX.text}${getStatusMessage()}")
            }
            logInfo("----------------------------------------------------------------------------------------")
            // Reset runs after every check, so the next run starts from zero calls and result -1.
            reset()
        }
    }
}
