/*
 * Keeps a rolling window of recent polling durations, capped by the registry's maximum, and
 * averages them with a caller-supplied fallback when the window is empty.
 */
package p.haeg.adnetwork

data class DynamicPollerStats(
    val polling_durations: MutableList<Long> = mutableListOf()
) {
    fun recordDuration(duration: Long) {
        polling_durations.add(duration)
        // Keep only the most recent durations
        if (polling_durations.size > AdSdkRegistry.instance.getMaxPollingDurations()) {
            polling_durations.removeAt(0)
        }
    }

    fun getAverageDuration(default: Long): Long {
        // average() gives a Double that toLong truncates, so durations 10 and 15 average to 12.
        return if (polling_durations.isEmpty()) default else polling_durations.average().toLong()
    }
}
