/*
 * Runs caller-supplied enrichment functions on a dispatcher, caches their results by enrichment
 * type, and hands each request's params to its callback once data is available. While the cache is
 * empty, enrich queues the request through scheduleEnrichment, which starts at most one coroutine
 * at a time. That coroutine's completion handler drains the queue and applies the cache to every
 * queued request. Once the cache holds any entry, enrich applies it and calls back straight away
 * on the caller's thread.
 */
package p.haeg.adnetwork

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import ri.CoroutineDispatcher
import p.haeg.adnetwork.Job
import ri.launch

abstract class DataEnricherTask(val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * Non-null only while a launch is in flight; it is set in scheduleEnrichment and reset to null
     * by the completion handler, both under the instance lock.
     */
    @Volatile
    var job: Job? = null
    /**
     * Requests waiting for the running launch; each one is applied once and then dropped by the
     * completion handler.
     */
    val pendingEnrichments = CopyOnWriteArrayList<EnrichmentCallbackData>()
    /**
     * Results keyed by type, shared by all requests; a later write for the same type replaces the
     * earlier value.
     */
    val enrichedData =
        ConcurrentHashMap<EnrichmentType, Any>()

    @Synchronized
    private fun scheduleEnrichment(
        enrichParams: EnrichParams,
        callback: ResultCallback,
        enricherKeys: List<EnrichmentType>,
        enricherParams: List<DataEnricherParams>
    ) {
        pendingEnrichments.add(
            EnrichmentCallbackData(
                params = enrichParams,
                callback = callback,
                enricherKeys = enricherKeys
            )
        )

        // A request queued while a launch is running does not run its own functions; it receives
        // whatever that launch has stored.
        if (job != null) return // Already running

        job = launchCoroutine(enricherParams)

        // The snapshot and clear happen under the same lock scheduleEnrichment holds, so a request
        // added after this point starts a new launch instead of being lost; callbacks then run
        // outside the lock.
        job?.invokeOnCompletion {
            val completed = synchronized(this@DataEnricherTask) {
                val snapshot = pendingEnrichments.toList()
                pendingEnrichments.clear()
                job = null
                snapshot
            }
            // Apply enrichment to all pending callbacks
            for (enrichment in completed) {
                applyEnrichment(enrichment)
            }
        }
    }

    private fun launchCoroutine(enricherParams: List<DataEnricherParams>): Job {
        return AdScopeHolder.scope.launch(coroutineDispatcher) {
            // Functions run one after another; a null result stores nothing for that type, and
            // only the map write sits inside the try.
            enricherParams.forEach { param ->
                param.function()?.let {
                    try {
                        enrichedData[param.type] = it
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }
        }
    }

    /**
     * Fills the request's params from the cache for its own keys, then passes those same params to
     * its callback.
     */
    private fun applyEnrichment(enrichment: EnrichmentCallbackData) {
        applyEnrichedData(enrichment.params, enrichment.enricherKeys, enrichedData)
        enrichment.callback(enrichment.params)
    }

    fun enrich(
        param: EnrichParams,
        dataEnricherCallback: ResultCallback,
        vararg enrichments: Pair<EnrichmentType, () -> Any?>
    ) {
        val enricherKeys = enrichments.map { it.first }
        val enricherParams = enrichments.map {
            DataEnricherParams(
                type = it.first,
                function = it.second
            )
        }
        // A single cached entry sends every later call down the direct path: after a launch stores
        // only type A, a call asking for A and B is answered at once and B's function never runs.
        if (enrichedData.isEmpty()) {
            scheduleEnrichment(param, dataEnricherCallback, enricherKeys, enricherParams)
        } else {
            applyEnrichedData(param, enricherKeys, enrichedData)
            dataEnricherCallback(param)
        }
    }

}
