/*
 * Holds the timing and threading settings for a poller: start delay, interval, retry limit, the
 * scope to launch in, dispatchers for polling and callbacks, and two optional labels.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PollerConfig(
    val startDelayMs: Long = 0L,
    val pollIntervalMs: Long = 150L,
    val maxRetries: Int = 3,
    val coroutineScope: CoroutineScope,
    val pollerDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val firstLabel: String? = null,
    val secondLabel: String? = null
) {
    /**
     * Lets callers that only have labels pass them without naming dispatchers. Both dispatchers
     * default to Dispatchers.Default, and with the primary defaults a poll every 150 ms is retried
     * 3 times.
     */
    constructor(
        startDelayMs: Long,
        pollIntervalMs: Long,
        maxRetries: Int,
        coroutineScope: CoroutineScope,
        firstLabel: String?,
        secondLabel: String?
    ) : this(
        startDelayMs,
        pollIntervalMs,
        maxRetries,
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        firstLabel,
        secondLabel
    )
}
