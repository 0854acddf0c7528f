/*
 * Counts interstitial ads and missed ads in one LevelPlayMissedAdData record, noting the instance
 * and network of each miss. The record is persisted after every change. Whenever the stored total
 * is a multiple of 40, the record is reported through AdReporter and given a summary. When the
 * object is first used, it loads the stored record in a coroutine, or inserts the fresh one if
 * none exists.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal object MissedAdStatsReporter {

    private var stats: LevelPlayMissedAdData

    val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> }

    /**
     * Until the launched load completes, calls work on this fresh in-memory record; the load then
     * replaces it.
     */
    init {
        stats = LevelPlayMissedAdData(lastSentDate = System.currentTimeMillis())
        AdScopeHolder.scope.launch(exceptionHandler) {
            val dbStats = LevelPlayMissedAdStorage.findByFormat(AdFormat.INTERSTITIAL)
            if (dbStats != null) {
                stats = dbStats
            } else {
                persistStats()
            }
        }
    }

    fun recordMissedAd(adInfo: AdInfo) {
        // A missed ad also counts toward the total, through touchStats.
        stats.missedAds = stats.missedAds + 1
        stats.missedAdsInfo.add(describeAdInfo(adInfo))
        touchStats()
        persistStats()
        reportIfDue()
    }

    fun recordAd() {
        touchStats()
        persistStats()
        reportIfDue()
    }

    private fun touchStats() {
        stats.totalAds = stats.totalAds + 1
        stats.lastUpdateTime = System.currentTimeMillis()
    }

    private fun persistStats() {
        LevelPlayMissedAdStorage.insert(stats)
    }

    private fun reportIfDue() {
        // Checks the stored copy, not the in-memory one: totals of 40 and 80 trigger a report,
        // while 41 does not.
        val data = LevelPlayMissedAdStorage.findByFormat(AdFormat.INTERSTITIAL)
        if (data != null && data.totalAds % 40 == 0) {
            sendStats(data)
            // The summary is set after sendStats, so it is stored but not part of this report.
            data.summary =
                "TotalAds[${stats.totalAds}] \n" +
                        "MissedAds[${stats.missedAds}] \n" +
                        "LastSentDate[${Date()}]"
            stats = data
            persistStats()
        }
    }

    private fun describeAdInfo(adInfo: AdInfo): String {
        return "inst[${adInfo.instanceName}] | Ad[${adInfo.adNetwork}]"
    }

    private fun sendStats(data: LevelPlayMissedAdData) {
        AdReporter.report(ErrorType.LP_STAT, data.toString())
    }
}
