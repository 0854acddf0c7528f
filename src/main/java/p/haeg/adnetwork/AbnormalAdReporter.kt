/*
 * Checks the stored abnormal-ad record for one impression against the ad's network params, logging
 * each mismatch and building a one-line status summary. In debug mode a first call only parks its
 * params in companion state shared by all instances. retryPending then restores them and reruns
 * the report with isProcessing set, so the checks run on that pass. statusMessage is rebuilt on
 * each run, and every exit after the database lookup starts ends it with the mediation suffix.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.storage.AHStorage
import com.appharbr.sdk.storage.db.entities.DataConvertorAbNormal
import java.util.concurrent.TimeUnit

internal class AbnormalAdReporter(private var adParams: AdNetworkParams?) : AppHarbrTestLogger() {

    fun reportAbnormalAd(impressionId: String) {
        val isDebug = ImpressionTracker.isDebugEnabled()
        // In debug mode the report is deferred until retryPending runs it
        if (isDebug && !isProcessing) {
            // Only the params are parked, not the impression id, and a second deferral before
            // retryPending overwrites the first.
            pendingParams = adParams
            return
        }
        // This runs even when the report then stops for missing params.
        PlayerDataReporter.reportMissingPlayerData()
        if (adParams == null) {
            logError("ABNORMAL_AD -> AdNetworkParams are empty!")
            return
        }
        if (adParams?.mediatorExtraData != null) {
            val mediatorSdkName = adParams?.mediatorExtraData?.adSdk?.displayName
            statusMessage = "ABNORMAL_AD -> $mediatorSdkName"
        } else {
            statusMessage = ""
        }

        val mediatorName = adParams?.mediatorExtraData?.mediatorSdk?.displayName
        // A missing mediator SDK prints as " Mediation[null]" through the string template.
        val mediatorSuffix = " Mediation[$mediatorName]"

        val resultSet = try {
            AHStorage.b().a(
                StorageQuery(StringBuilder("SELECT * FROM abnormal_table WHERE iuuid=?"), arrayOf(impressionId)),
                DataConvertorAbNormal()
            )
        } catch (e: Exception) {
            statusMessage += mediatorSuffix
            logError("Problem when querying Abnormal from DB[$e]")
            return
        }

        if (resultSet.isEmpty()) {
            statusMessage += mediatorSuffix
            logError("Abnormal is not saved in DB by impressionID[$impressionId]")
            return
        }

        // Duplicates are logged but do not stop the report, which continues with the first row.
        if (resultSet.size > 1) {
            statusMessage += mediatorSuffix
            logError(
                "Abnormal is not unique in DB by impressionID[$impressionId] NumberOfAdsInDB[${resultSet.size}]"
            )
        }

        resultSet.first().let { firstAd ->
            val adFormatClass = firstAd?.ad_format_class ?: 0
            // A null ad_format_class becomes 0 and prints " ADFC[0]"; only negative values are
            // left out.
            val classSuffix = if (adFormatClass >= 0) { " ADFC[$adFormatClass]" } else ""
            val adFormatValue = firstAd?.ad_format ?: 0
            val format = AdFormat.valueFrom(adFormatValue)

            val adNetworkVersion = firstAd?.ad_network_ver ?: ""
            statusMessage += ("[$adNetworkVersion, $format]$classSuffix${mediatorSuffix}")

            // This is true only when adSdk exists and its id equals the row's ad_network, so a
            // missing adSdk also counts as wrong.
            val adNetwork = adParams?.mediatorExtraData?.adSdk?.let {
                firstAd?.ad_network == it.id
            } == true
            if (!adNetwork) {
                logError("Ad network is wrong")
            }

            val blocksInfo =
                "Block Reasons[${firstAd?.blocked_triggers?.joinToString("|") ?: ""}]"
            // For example, triggers 3 and 5 append "Block Reasons[3|5] ImpUUID[id]" directly after
            // the mediation suffix.
            statusMessage += "$blocksInfo ImpUUID[$impressionId]"

            if ((firstAd?.display_time ?: 0L) <= 0L) {
                logError("Display time is empty:")
            }
            // The debug flag is cleared first, so these checks run once per enable and later
            // reports skip this block.
            if (ImpressionTracker.isDebugEnabled()) {
                ImpressionTracker.setDebugEnabled(false)
                if (format == AdFormat.REWARDED) {
                    RewardTestAutomation.log("${statusMessage.replace(blocksInfo, "")}")
                }
                try {
                    if (firstAd?.blocked_triggers?.isNotEmpty() == true) {
                        // Throws NoSuchElementException when the force close reason is missing
                        firstAd.blocked_triggers.first {
                            it == AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD.id
                        }
                        // This is the display-to-block time in milliseconds, truncated to whole
                        // seconds: 30999 ms gives 30, which must equal the blocking time exactly.
                        val disTime = (firstAd.block_time - firstAd.display_time)
                        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(disTime)
                        // The blocking time is the larger of the configuration value and the
                        // block-list value, and every format but interstitial uses the rewarded
                        // pair. A null configuration gives null, which is logged as incorrect.
                        val blockingTime = if (format == AdFormat.INTERSTITIAL) {
                            AdSdkManager.getConfiguration()?.f()?.coerceAtLeast(
                                SdkConfigHolder.instance.getBlockListConfig()
                                    .interstitialBlockTime()
                            )
                        } else {
                            AdSdkManager.getConfiguration()?.g()?.coerceAtLeast(
                                SdkConfigHolder.instance.getBlockListConfig()
                                    .rewardedBlockTime()
                            )
                        }
                        if (blockingTime == null || totalSeconds != blockingTime) {
                            logError("Blocking time is not correct: is[$totalSeconds]Seconds should be[$blockingTime]")
                        }
                    } else {
                        logError("Force close happened, but block reasons are empty in abnormal Ad!")
                    }
                } catch (e: NoSuchElementException) {
                    logError("Force close happened, but block reasons does not contains[APP_EXPERIENCE_FORCE_CLOSE_AD]!")
                }
            }
            // An empty creative id and one starting with "AH" are logged separately, and an empty
            // id skips the prefix test.
            if (firstAd?.creative_id.isNullOrEmpty()) {
                logError("Creative ID is empty:")
            } else if (firstAd.creative_id.startsWith("AH")) {
                logError("Incorrect Creative ID [Starts with AH]:")
            }
            if (firstAd?.unit_id.isNullOrEmpty()) {
                logError("Unit ID is empty:")
            }
            if (firstAd?.pimp_id.isNullOrEmpty()) {
                logError("Pimp ID is empty:")
            }
            if (firstAd?.ad_network_ver.isNullOrEmpty()) {
                logError("Ad network version is empty:")
            }
            // The summary is logged only when isFailed() is false; the interstitial separator
            // below is logged regardless.
            if (!isFailed()) {
                logInfo("${LogMarker.CHECKBOX.getTag()}${statusMessage}")
            }
            if (format == AdFormat.INTERSTITIAL) {
                logInfo("----------------------------------------------------------------------------------------")
            }
        }
    }

    /**
     * This runs only if params were parked. isProcessing stays true during the call so the debug
     * branch does not park them again, and afterwards both shared fields are reset.
     */
    fun retryPending(impressionId: String) {
        pendingParams?.let {
            isProcessing = true
            adParams = it
            reportAbnormalAd(impressionId)
            isProcessing = false
            pendingParams = null
        }
    }

    companion object {
        private var isProcessing = false
        private var pendingParams: AdNetworkParams? = null
    }
}
