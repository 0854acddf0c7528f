/*
 * Decides whether a Nimbus in-app bid can be handled for a GAM response. createAdapter returns a
 * factory only when four checks pass. A Nimbus response must exist for the params. Its bid
 * auction_id must be non-blank and equal the auction id pulled from the extractor's string data
 * using the GAM config's key, length and regex. Nimbus must be supported for the ad format, and
 * the format must be BANNER. Any failing check yields null.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class NimbusBidValidator(val adNetworkParams: AdNetworkParams) : BidValidator {

    fun hasNimbusResponse(): Boolean {
        return NimbusResponseResolver.resolveFromParams(adNetworkParams) != null
    }
    fun isNimbusNotSupported(): Boolean {
        return !AdSdkRegistry.get().isSupported(AdSdk.NIMBUS, adNetworkParams.mediatorExtraData.adFormat)
    }

    fun isAuctionIdMatching(extractor: MetaDataExtractor<*>?): Boolean {
        return try {
            val auctionId =  NimbusResponseResolver.resolveFromParams(adNetworkParams)?.bid?.auction_id
            if (auctionId.isNullOrBlank()) false
            else {
                val gamAuctionId = extractAuctionIdFromData(extractor)
                // Both ids must be non-blank, and they are compared by exact string equality.
                gamAuctionId.isNullOrBlank().not() && auctionId == gamAuctionId
            }
        } catch (e: Exception) {
            // Any exception while resolving or matching is logged and treated as a mismatch.
            ErrorLogger.log(e)
            false
        }
    }

    override fun createAdapter(extractor: MetaDataExtractor<*>?): BiddingAdapterFactory? {
        if (!hasNimbusResponse()) return null
        if (!isAuctionIdMatching(extractor)) return null
        if (isNimbusNotSupported()) return null

        return when (adNetworkParams.mediatorExtraData.adFormat) {
            AdFormat.BANNER -> InAppBiddingAdapterFactory()
            else -> null
        }

    }

    fun extractAuctionIdFromData(extractor: MetaDataExtractor<*>?): String? {
        val config = AdSdkRegistry.get().getConfig(AdSdk.GAM, adNetworkParams.mediatorExtraData.adFormat) as? AdMobConfig
        // A null extractor, non-string data or a missing auction config all give null.
        val data = extractor?.data as? String ?: return null
        return config?.inAppBiddingAuctionID?.let { auction ->
            extractKeywordSubstring(auction.key, data, auction.ml.toInt())?.let {
                val regex = Regex(auction.reg)
                // Only the first regex match in the window is used, and the key text is then
                // removed from it. For example, window "id=42z" with key "id=" and a regex
                // matching "id=42" gives "42".
                val result = regex.findAll(it).toList().firstOrNull()
                result?.value?.replace(auction.key, "")
            }
        }
    }

    // Returns the keyword and the characters after it, at most [length] characters in total, or null if the keyword is absent
    fun extractKeywordSubstring(keyword: String, data: String, length: Int): String? {
        val indexAfterKeyword = data.indexOf(keyword)
        return if (indexAfterKeyword >= 0) {
            // Example: "id=" in "x id=42z" with length 6 gives "id=42z". If fewer than
            // length characters remain, the rest of the data is returned.
            data.substring(indexAfterKeyword, minOf(length + indexAfterKeyword, data.length))
        } else {
            null
        }
    }
}
