/*
 * Works out which ad network's LevelPlay interstitial is actually on screen once an ad has been
 * reported, and passes the answer to the callback. startAdStatusChecker stores the reported AdInfo
 * and launches a coroutine that polls listener statuses from MediationRegistry until timeoutMillis
 * runs out. If polling finds nothing, detectWinner makes one ranking pass over the loaded
 * impressions. The callback receives (ad, false) for a detected winner and (stored ad, true) as a
 * fallback. The winner's network name is kept for isWinnerNetwork, and the reflected listener set
 * is cached until clearState or stop.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException

/**
 * The callback's Boolean is false when a winner was detected from the listeners and true when the
 * stored ad is passed back as a fallback.
 */
class LevelPlayInterstitialWinnerAdDetector(
    private val scope: CoroutineScope?,
    private val callback: ((AdInfo?, Boolean) -> Unit)?,
    private val timeoutMillis: Long,
) {
    private var winnerJob: Job? = null
    /**
     * Set by startAdStatusChecker; its auctionId is what every candidate impression must match.
     */
    private var winnerAdInfo: AdInfo? = null

    @Volatile
    private var networkName: String? = null
    /**
     * Cache filled lazily by getListeners and dropped by clearState.
     */
    private var listeners: MutableSet<NetworkInitializationListener>? = null

    private val listenerClassName = "com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener"
    private val exceptionHandler = WinnerErrorHandler()

    private inner class WinnerErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Cancellation, as caused by stop(), is ignored so no callback fires; any other failure
        // falls back to the stored ad, or to nothing if the state was already cleared.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (!(exception is CancellationException)) {
                winnerAdInfo?.let { callback?.invoke(it, true) }
            }
        }
    }

    private fun reportWinner(adInfo: AdInfo?) {
        // Without a scope nothing is reported; if the scope is cancelled this throws instead of
        // calling back.
        scope?.ensureActive() ?: return

        // A non-null ad is remembered as the winner's network and reported with false; a null ad
        // reports the stored ad with true.
        adInfo?.let {
            networkName = it.adNetwork
            callback?.invoke(it, false)
        } ?: run {
            callback?.invoke(winnerAdInfo, true)
        }
    }

    fun clearState() {
        networkName = null
        listeners = null
        winnerAdInfo = null
    }

    private fun detectWinner() {
        val listenerSet = getListeners()
        // No listeners to inspect, so the stored ad is returned as a fallback.
        if (listenerSet.isNullOrEmpty()) {
            scope?.ensureActive() ?: return
            callback?.invoke(winnerAdInfo, true)
            return
        }

        val loadedImpressions = mutableListOf<ImpressionData>()
        for (listener in listenerSet) {
            val status = MediationRegistry.instance.getStatus(listener)?.name ?: continue
            when {
                // A showing ad from the same auction ends the search at once, while loaded ones
                // are only gathered as candidates.
                status in listOf("SHOW", "SHOWING") -> {
                    findMatchingImpression(listener)?.let { impressionData ->
                        reportWinner(AdInfo(impressionData))
                        return
                    }
                }

                status == "LOADED" -> findMatchingImpression(listener)?.let { loadedImpressions.add(it) }
            }
        }

        // The stored ad joins the candidates so it can still win the ranking.
        addCurrentImpression(loadedImpressions)

        // RATE impressions are ranked only when there is no BID impression: BID 0.5 and 0.8 with
        // RATE 1.2 picks the 0.8 one. With no candidates the result is null and the fallback is
        // reported.
        val bestImpression = (loadedImpressions.filter { it.precision == "BID" }.ifEmpty {
            loadedImpressions.filter {
                it.precision == "RATE"
            }
        }).maxWithOrNull(ImpressionRevenueComparator())

        val bestResult = selectBestImpression(loadedImpressions, bestImpression)

        reportWinner(bestResult?.let { AdInfo(it) })
    }

    private class ImpressionRevenueComparator : Comparator<ImpressionData> {
        /**
         * compareValues ranks a null revenue below any value.
         */
        override fun compare(o1: ImpressionData, o2: ImpressionData): Int {
            return compareValues(o1.revenue, o2.revenue)
        }
    }

    // A Unity Ads impression wins over the chosen one when both report the same revenue.
    fun selectBestImpression(
        loadedImpressions: MutableList<ImpressionData>,
        bestImpression: ImpressionData?
    ): ImpressionData? {
        // Looks at all loaded impressions regardless of precision; a best BID at 0.8 and a
        // unityads impression at 0.8 gives the unityads one.
        val unity = loadedImpressions.find { it.adNetwork == "unityads" }
        return if (unity != null && unity.revenue == bestImpression?.revenue) unity else bestImpression
    }

    fun addCurrentImpression(loadedImpressions: MutableList<ImpressionData>) {
        // If the stored ad cannot be converted, nothing is added.
        winnerAdInfo?.let {
            toImpressionData(it)?.let { impression -> loadedImpressions.add(impression) }
        }
    }

    fun startAdStatusChecker(adInfo: AdInfo, checkIntervalMillis: Long) {
        // Reset first so listeners or a network name from an earlier check cannot leak into this
        // one.
        clearState()
        this.winnerAdInfo = adInfo

        // Without the LevelPlay listener class no detection is possible, so the given ad is
        // reported as a fallback straight away.
        if (!ClassUtils.isAvailable(listenerClassName)) {
            callback?.invoke(adInfo, true)
            return
        }

        // The job is kept so stop() can cancel it; with a null scope nothing is launched and no
        // callback follows.
        winnerJob = scope?.launch(exceptionHandler) {
            // Ranking via detectWinner runs only when the timed polling did not report a winner.
            val winnerFound = checkWithTimeoutIfWinnerWasFound(checkIntervalMillis)
            if (!winnerFound) {
                ensureActive()
                detectWinner()
            }
        }
    }

    private suspend fun checkWithTimeoutIfWinnerWasFound(checkIntervalMillis: Long): Boolean {
        // A timeout yields null, which counts as no winner found.
        return withTimeoutOrNull(timeoutMillis) { pollForWinner(checkIntervalMillis) } ?: false
    }

    // Polls the listener statuses until a shown ad matches the auction or nothing is loading anymore.
    private suspend fun CoroutineScope.pollForWinner(checkIntervalMillis: Long): Boolean {
        // The first status check also waits one interval.
        if (!isActive) return false

        scope?.ensureActive()
        delay(checkIntervalMillis)

        while (true) {
            val statusList = mutableListOf<LevelPlayAdDetails>()

            getListeners()?.forEach { listener ->
                MediationRegistry.instance.getStatus(listener)?.let { status ->
                    statusList.add(LevelPlayAdDetails(status.name, listener))
                }
            }

            // A SHOWING listener is preferred over a SHOW one.
            val listener = statusList.find { it.status == "SHOWING" }?.adNetworkListener
                ?: statusList.find { it.status == "SHOW" }?.adNetworkListener

            reportDuplicateStatuses(statusList)

            if (listener != null) {
                val impression = findMatchingImpression(listener)
                if (impression != null && impression.auctionId == winnerAdInfo?.auctionId) {
                    reportWinner(AdInfo(impression))
                    return true
                }
            }

            // Polling continues only while some listener is still loading or initializing;
            // otherwise it hands over to detectWinner.
            val hasPendingListeners = statusList.any {
                it.status == "LOADING" || it.status == "INIT_IN_PROGRESS"
            }

            if (!hasPendingListeners) return false
            if (!isActive) return false

            scope?.ensureActive()
            delay(checkIntervalMillis)
        }
    }

    private fun reportDuplicateStatuses(statusList: List<LevelPlayAdDetails>) {
        // Two listeners both SHOWING produce one report listing both.
        statusList.filter { it.status == "SHOWING" }.takeIf { it.size > 1 }?.let { duplicates ->
            reportUnusualStatus("SHOWING", duplicates)
        }

        statusList.filter { it.status == "SHOW" }.takeIf { it.size > 1 }?.let { duplicates ->
            reportUnusualStatus("SHOW", duplicates)
        }
    }

    /**
     * Also matches when both auction ids are null.
     */
    fun findMatchingImpression(listener: NetworkInitializationListener): ImpressionData? {
        val impressionData = toImpressionData(listener)
        return if (impressionData?.auctionId == winnerAdInfo?.auctionId) impressionData else null
    }

    private fun toImpressionData(listener: Any?): ImpressionData? {
        return ReflectionUtils.cast(ImpressionData::class.java, listener, 1)
    }

    /**
     * Returns false until a winner has been reported, and again after clearState; in that case no
     * stats are collected.
     */
    @Synchronized
    fun isWinnerNetwork(adInfo: AdInfo?): Boolean {
        if (networkName.isNullOrBlank()) return false

        val isWinner = adInfo?.adNetwork?.equals(networkName) == true

        adInfo?.let { collectData(isWinner, it) }
        return isWinner
    }

    /**
     * Runs on AdScopeHolder.scope rather than this detector's scope. A winner refreshes the stats,
     * and any other ad is recorded as missed.
     */
    fun collectData(isWinner: Boolean, adInfo: AdInfo) {
        AdScopeHolder.scope.launch(MissedAdStatsReporter.instance.exceptionHandler) {
            if (isWinner) {
                MissedAdStatsReporter.instance.refreshStats()
            } else {
                MissedAdStatsReporter.instance.recordMissedAd(adInfo)
            }
        }
    }

    fun stop() {
        // Cancelling first means the exception handler sees a cancellation and stays silent.
        winnerJob?.cancel()
        clearState()
    }

    fun reportUnusualStatus(status: String, duplicates: List<LevelPlayAdDetails>) {
        // The details hold one reflected impression per duplicate listener, one per line.
        AdReporter.report(
            ErrorType.LEVELPLAY_MEDIATION_PROBLEM,
            "We have unusual multiple enum status[$status] while detecting winner of LevelPlay mediation: ${winnerAdInfo.toString()}",
            duplicates.map { toImpressionData(it.adNetworkListener) }.joinToString(separator = "\n")
        )
    }

    private fun getListeners(): MutableSet<NetworkInitializationListener>? {
        // A null fetch is not cached, so the next call tries again.
        if (listeners == null) {
            listeners = (MediationRegistry.instance.getListeners())?.let {
                ReflectionUtils.collectInstances(
                    NetworkInitializationListener::class.java,
                    it, 6
                )
            }
        }
        return listeners
    }
}
