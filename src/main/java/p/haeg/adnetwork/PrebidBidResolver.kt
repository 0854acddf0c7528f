/*
 * Fills in missing Prebid bid data by fetching the bid response and applying the bid whose impid
 * equals the given uuid.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

abstract class PrebidBidResolver(adNetworkParams: AdNetworkParams) : PrebidAdData(adNetworkParams) {

    fun processBidResponse(adView : WeakReference<Any>, uuid: String) {
        // Runs only when Prebid's networking class is present and the markup type or cache key is
        // still unknown. A null body ends quietly; a malformed one throws JSONException.
        if (ClassAvailabilityHandler.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask")
            && (dataType == AdMarkupType.UNKNOWN || cacheKey.isBlank())
        ) {
                val responseBody: String = fetchUrl(adView) ?: return
                val response = JSONObject(responseBody)
                processSeatBids(response, uuid)
            }
    }

    private fun processSeatBids(response: JSONObject, s: String) {
        val seatBid = response.optJSONArray("seatbid") ?: return
        for (j in 0 until seatBid.length()) {
            val bidArr = seatBid.optJSONObject(j).optJSONArray("bid") ?: return
            if(findMatchingBid(bidArr, s) != null) return
        }
    }

    private fun findMatchingBid(bidArr: JSONArray, s: String): JSONObject? {
        for (k in 0 until bidArr.length()) {
            val bid = bidArr.optJSONObject(k) ?: continue
            // The first bid with a matching impid sets the cache key from crid and parses adm;
            // missing fields give empty strings.
            if (s == bid.optString("impid")) {
                setCacheKey(bid.optString("crid"))
                parseResponse(bid.optString("adm"))
                return bid
            }
        }
        return null
    }


}
