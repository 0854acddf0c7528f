/*
 * Turns native ads into JSON. Only PrebidNativeAd instances are serialized, and any other type
 * gives null. extractJson ignores the ad and returns the metadata's data only when it is already a
 * JSONObject.
 */
package p.haeg.adnetwork

import org.json.JSONObject
import org.prebid.mobile.PrebidNativeAd

class JsonAdSerializer : AdDataParser2 {
    override fun serialize(nativeAd: Any): JSONObject? {
        return when (nativeAd) {
            is PrebidNativeAd -> serializePrebidAd(
                nativeAd
            )
            else -> null
        }
    }

    fun serializePrebidAd(ad: PrebidNativeAd): JSONObject? {
        return try {
            JSONObject().apply {
                put("icon", ad.iconUrl)
                put("title", ad.title)
                // The body key carries the sponsoredBy value, while the description has its own
                // key.
                put("body", ad.sponsoredBy)
                put("callToActionText", ad.callToAction)
                put("description", ad.description)
                put("imageUrl", ad.imageUrl)

                // Image URLs go under keys 0, 1 and so on, so two images add keys 0 and 1 beside
                // the named fields.
                ad.images.forEachIndexed { index, image ->
                    put(index.toString(), image.url)
                }
            }
        } catch (e: Exception) {
            // Any exception is reported and null is returned instead of a partly filled object.
            ErrorLogger.report(e)
            null
        }
    }

    override fun extractJson(nativeAd: Any, metaData: MetaDataExtractor<*>?): JSONObject? {
        return metaData?.data as? JSONObject
    }
}
