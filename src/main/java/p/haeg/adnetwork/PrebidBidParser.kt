/*
 * Extracts the matching Prebid bid from a fetched bid response and stores its creative id and
 * markup on the base ad data. processAdViewBid only runs when the Prebid rendering networking
 * class exists and either the markup type is unknown or no cache key is set. It parses the fetched
 * text as JSON and walks the seatbid entries, and the bid lists inside them, until one bid
 * matches. A matching bid sets cacheKey from "crid" and passes "adm" to parseResponse.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class PrebidBidParser(adnetworkParams: AdNetworkParams) : PrebidAdData(adnetworkParams) {

    @Throws(JSONException::class)
    fun processAdViewBid(adView: WeakReference<Any>, uuid: String) {
        if (
            ClassUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask")
            && (dataType == AdMarkupType.UNKNOWN || cacheKey.isBlank())
        ) {
            fetchUrl(adView)?.let { url ->
                processSeatBids(JSONObject(url), uuid)
            }
        }
    }

    private fun processSeatBids(jsonResponse: JSONObject, uuid: String) {
        // A response without seatbid leaves all state unchanged.
        val seatBids = jsonResponse.optJSONArray("seatbid") ?: return
        for (i in 0 until seatBids.length()) {
            // A seat without a bid array ends the walk instead of moving on to the next seat.
            val bid = seatBids.optJSONObject(i).optJSONArray("bid") ?: return
            if (findMatchingBid(bid, uuid) != null) return
        }
    }

    private fun findMatchingBid(bidList: JSONArray, uuid: String): JSONObject? {
        for (i in 0 until bidList.length()) {
            val adObject = bidList.optJSONObject(i) ?: continue
            val extObj = adObject.optJSONObject("ext")
            val prebidInfo = extObj?.optJSONObject("prebid")
            val targeting = prebidInfo?.optJSONObject("targeting")

            // With a blank uuid the first bid with valid targeting wins. Otherwise uuid "abc"
            // matches hb_cache_id_local "Prebid_abc", or hb_cache_id or hb_uuid equal to "abc".
            if ((uuid.isBlank() && isValidPrebidBid(targeting, extObj))
                || uuid.isNotBlank() && (uuid == targeting?.optString("hb_cache_id_local")?.removePrefix(
                    "Prebid_"
                )
                || uuid == targeting?.optString("hb_cache_id")
                || uuid == targeting?.optString("hb_uuid"))
            ) {
                return adObject.applyBidMetadata()
            }
        }
        return null
    }

    private fun isValidPrebidBid(targeting: JSONObject?, extObj: JSONObject?): Boolean {
        targeting ?: return false
        return try {
            val bidPrice = targeting.optString("hb_pb")
            // callback is set before validation, so it keeps the last checked bidder even when
            // that bid is rejected.
            callback = HeaderBiddingProperties(
                biddingName = targeting.optString("hb_bidder"),
                biddingKey = "prebid",
                bidPrice = extObj?.optDouble("origbidcpm"),
                currency = extObj?.optString("origbidcur")
            )
            val hbCacheId = targeting.optString("hb_cache_id")
            // optString gives "" for missing keys, so a bid is valid only if hb_pb, hb_bidder and
            // hb_cache_id are all present and non-blank.
            !bidPrice.isNullOrBlank() && !callback?.getBiddingName().isNullOrBlank() && !hbCacheId.isNullOrBlank()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }
    }

    private fun JSONObject.applyBidMetadata(): JSONObject {
        // cacheKey is set before parsing the markup, and a missing "crid" leaves it blank.
        cacheKey = optString("crid")
        parseResponse(optString("adm"))
        return this
    }
}
