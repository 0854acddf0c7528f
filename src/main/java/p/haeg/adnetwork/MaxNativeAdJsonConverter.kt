/*
 * Turns a MAX ad into JSON in two ways. toJson flattens the native assets together with the
 * network, revenue and size fields. toJsonWithData instead takes JSON from a metadata extractor
 * and makes sure it nests the native payload under ortb_response.value.native.
 */
package p.haeg.adnetwork

import com.applovin.mediation.MaxAd
import org.json.JSONObject

internal class MaxNativeAdJsonConverter : NativeAdDataParser {
    /**
     * Input that is not a MaxAd yields an empty object. A MaxAd without nativeAd still gets the
     * network, revenue and size fields.
     */
    override fun toJson(nativeAd: Any): JSONObject {
        return JSONObject().apply {
            if (nativeAd is MaxAd) {
                val maxNativeAd = nativeAd.nativeAd
                if (maxNativeAd != null) {
                    // The icon key is added only when an icon exists.
                    maxNativeAd.icon?.let {
                        put("icon", it.uri)
                    }
                    put("advertiser", maxNativeAd.advertiser)
                    put("body", maxNativeAd.body)
                    put("callToActionText", maxNativeAd.callToAction)
                    put("mediaContentAspectRatio", maxNativeAd.mediaContentAspectRatio.toFloat())
                    put("title", maxNativeAd.title)
                }
                put("dspName", nativeAd.dspName)
                put("dspId", nativeAd.dspId)
                put("networkName", nativeAd.networkName)
                put("networkPlacement", nativeAd.networkPlacement)
                put("placement", nativeAd.placement)
                put("revenue", nativeAd.revenue)
                put("revenuePrecision", nativeAd.revenuePrecision)
                put("adReviewCreativeId", nativeAd.adReviewCreativeId)
                // For example, width 320 and height 50 give "320x50".
                put("size", nativeAd.size.width.toString() + "x" + nativeAd.size.height)
            }
        }
    }

    override fun toJsonWithData(nativeAd: Any, metaDataExtractor: MetaDataExtractor<*>?): JSONObject? {
        // The result is null when there is no extractor, its data is null, or the data is not a
        // JSONObject.
        metaDataExtractor?.getData()?.let {
            if (it is JSONObject) {
                return insertOrtbResponse(it)
            }
        }
        return null
    }

    private fun insertOrtbResponse(responseObject: JSONObject): JSONObject {
        try {
            // Walks ortb_response, then value, then native. When native is missing at the last
            // step, objectToSearchIn is the value object and gets wrapped, so
            // {ortb_response:{value:{a:1}}} becomes {ortb_response:{value:{native:{a:1}}}}. An
            // object that already has native comes back unchanged.
            val path = "ortb_response.value.native".split(".")
            var objectToSearchIn = responseObject
            path.forEachIndexed { index, currentReflectionPath ->
                if (objectToSearchIn.has(currentReflectionPath)) {
                    objectToSearchIn = objectToSearchIn.getJSONObject(currentReflectionPath)
                } else if (index == path.lastIndex) {
                    responseObject.getJSONObject(path[0])
                        .put(path[1], JSONObject().put(path[2], objectToSearchIn))
                    return responseObject
                }
            }
        } catch (e: Exception) {
            // On any parse error the object is returned as it stands, possibly half-modified.
            ErrorLogger.logException(e)
        }
        return responseObject
    }
}
