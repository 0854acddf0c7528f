/*
 * Decides whether an Amazon bid found in the ad network parameters belongs to the ad being
 * inspected, and if so builds a banner adapter for it. createAdapter runs three checks in order
 * and stops at the first failure. First, a bid response must exist. Second, the "bid_identifier"
 * in its rendering bundle must appear in a text window cut from the ad's metadata string, starting
 * at a configured marker and spanning the configured length. Third, the Amazon registry must
 * support the format.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AmazonBidHandler2(
    private val adNetworkParams: AdNetworkParams,
) : AdapterFactory2 {

    private fun hasBidResponse(): Boolean {
        val bidKey = DtbBidResponseHelper.instance
            .getBidResponseFromParams(adNetworkParams)
        return bidKey != null
    }

    private fun isFormatUnsupported(): Boolean {
        return !AdSdkRegistry.getInstance().isSupported(
            AdSdk.AMAZON,
            adNetworkParams.mediatorExtraData.adFormat
        )
    }

    private fun hasMatchingBid(
        mg: MetaDataExtractor<*>?
    ): Boolean {
        // Any exception while reading the bid or cutting the window is logged and counts as no
        // match, so createAdapter returns null instead of throwing.
        return try {
            val response = DtbBidResponseHelper.instance
                .getBidResponseFromParams(adNetworkParams)

            val bundle = response?.renderingBundle

            val identifier = bundle?.getString("bid_identifier")

            when {
                // A null or blank identifier never matches. An empty string is contained in every
                // string, so without this check any window would pass.
                identifier.isNullOrBlank() -> false
                else -> {
                    val detectedKey = extractBidKey(mg)
                    detectedKey?.contains(identifier) == true
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }
    }

    override fun createAdapter(mg: MetaDataExtractor<*>?): AdapterFactory3? {
        return when {
            !hasBidResponse() -> null
            !hasMatchingBid(mg) -> null
            isFormatUnsupported() -> null
            // Only banners get an adapter; every other supported format falls through to null.
            adNetworkParams.mediatorExtraData.adFormat == AdFormat.BANNER -> {
                AmazonBannerAdapter(adNetworkParams)
            }
            else -> null
        }
    }

    private fun extractBidKey(mg: MetaDataExtractor<*>?): String? {
        val config = AdSdkRegistry.getInstance()
            .getConfig(
                AdSdk.AMAZON,
                adNetworkParams.mediatorExtraData.adFormat
            ) as? AdNetworkConfigBase

        return (mg?.data as? String)?.let {
            config?.additionalData?.let { fieldData ->
                extractSubstring(
                    fieldData.key,
                    it,
                    fieldData.ml.toInt()
                )
            }
        }
    }

    /**
     * Cuts maxLength characters starting at the marker, or up to the end if fewer remain. For example, a marker at index 10 with
     * maxLength 40 gives characters 10 to 49. No marker gives null.
     */
    private fun extractSubstring(
        marker: String,
        jsonString: String,
        maxLength: Int,
    ): String? {
        val startIndex = jsonString.indexOf(marker)

        return when {
            startIndex < 0 -> null
            else -> {
                jsonString.substring(
                    startIndex,
                    minOf(startIndex + maxLength, jsonString.length)
                )
            }
        }
    }

}
