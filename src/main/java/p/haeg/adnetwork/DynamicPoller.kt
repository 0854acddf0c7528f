/*
 * Polls a supplier on a coroutine until it returns non-null or an overall timeout ends, then hands
 * the result, possibly null, to a callback. create builds the poller and calls start, which
 * launches one job. The job loads a stored average duration to choose the first delay, polls with
 * backoff, delivers the result on the callback dispatcher, and then records how long the poll took
 * under a label-based storage key. The interval, attempt count and stats are instance fields that
 * this job changes as it runs.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.storage.AHStorage
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class DynamicPoller<T> private constructor(val params: PollerConfig) {

    companion object {
        fun <T> create(
            dynamicPollerParams: PollerConfig,
            content: () -> T?,
            callback: (T?) -> Unit
        ): DynamicPoller<T> {
            val pollProvider = DynamicPoller<T>(params = dynamicPollerParams)
            return pollProvider.start(content, callback)
        }
    }

    private var attemptCount = 0
    private var pollIntervalMs = params.startDelayMs
    private var durations: DynamicPollerStats? = null
    private var storageKey: String? = null
    private var pollJob: Job? = null

    init {
        // Without a firstLabel there is no storage key, so no duration is loaded or saved and the
        // configured start delay is used.
        params.firstLabel?.let { label ->
            storageKey = "dynamic_poller_durations_${label}"
        }
    }

    fun start(content: () -> T?, callback: (T?) -> Unit): DynamicPoller<T> {
        pollJob = params.coroutineScope.launch(params.pollerDispatcher) {
            // Caps the first delay at 100 ms below the overall timeout; for example, a 1000 ms
            // timeout turns a stored average of 1500 ms into 900 ms.
            pollIntervalMs = loadPollInterval().coerceAtMost(params.pollIntervalMs - 100)

            val (result, duration) = measureDuration(content)

            supervisorScope {
                // When both dispatchers match, the callback runs inline without a context switch.
                if (params.pollerDispatcher == params.callbackDispatcher) {
                    notifyResult(result, duration, callback)
                } else {
                    withContext(params.callbackDispatcher) {
                        notifyResult(result, duration, callback)
                    }
                }
            }
            // If the job was cancelled during the callback, this stops it before any duration is
            // stored.
            ensureActive()
            saveDuration(duration)
        }

        return this
    }

    private fun notifyResult(result: T?, duration: Long, callback: (T?) -> Unit) {
        reportResult(result, duration)
        callback.invoke(result)
    }

    private fun <R> reportResult(result: R?, duration: Long) {
        result?.let { }
    }

    private fun saveDuration(duration: Long) {
        // A duration of -1 marks a poll that timed out or was cancelled, and it is never recorded.
        if (duration < 0 || storageKey.isNullOrBlank()) return

        // durations is non-null only after loadPollInterval ran with a key, so these stats are
        // persisted as JSON under that same key.
        durations?.apply {
            recordDuration(duration)
            val json = Gson().toJson(this)
            AHStorage.getInstance().putString(storageKey!!, json)
        }
    }

    private fun loadPollInterval(): Long {
        val key = storageKey ?: return pollIntervalMs
        if (key.isBlank()) return pollIntervalMs

        val json = AHStorage.getInstance().getString(key, null)
        durations = if (json != null) {
            Gson().fromJson(json, DynamicPollerStats::class.java)
        } else {
            null
        }

        return durations
            ?.averageDuration(pollIntervalMs)
            ?: run {
                durations = DynamicPollerStats()
                pollIntervalMs
            }
    }

    private suspend fun measureDuration(content: () -> T?): Pair<T?, Long> {
        val startTime = System.currentTimeMillis()
        val result = pollWithTimeout(content)
        val endTime = System.currentTimeMillis()
        // A null result means timeout or cancellation; a measured duration also includes the
        // initial delay.
        val actualDuration = if (result == null) -1L else endTime - startTime
        return Pair(result, actualDuration)
    }

    private suspend fun pollWithTimeout(content: () -> T?): T? {
        // params.pollIntervalMs is the total time budget, while the field pollIntervalMs is the
        // delay between attempts.
        return withTimeoutOrNull(params.pollIntervalMs) {
            if (!isActive) return@withTimeoutOrNull null

            delay(pollIntervalMs)

            while (true) {
                val result = content()
                if (result != null) {
                    return@withTimeoutOrNull result
                }

                pollIntervalMs = backoff(pollIntervalMs, params.maxRetries)

                if (!isActive) return@withTimeoutOrNull null
                delay(pollIntervalMs)
            }

            null
        }
    }

    private fun backoff(delay: Long, maxRetries: Int): Long {
        // Every maxRetries-th failed attempt doubles the delay, and a zero delay becomes the
        // attempt count; with maxRetries 3 and delay 0, attempts 1 and 2 keep 0 and attempt 3
        // returns 3 ms.
        attemptCount++
        return if (attemptCount % maxRetries == 0) {
            if (delay == 0L) attemptCount.toLong() else delay * 2
        } else {
            delay
        }
    }

    fun cancel() {
        // Cancelling drops any pending delay, and the callback too if it has not run yet.
        pollJob?.cancel()
        pollJob = null
    }
}
