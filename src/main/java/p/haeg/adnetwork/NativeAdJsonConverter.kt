/*
 * Turns a Google Mobile Ads native ad into a flat JSON object holding its text fields, its icon
 * URI and its image URIs. This only happens when that SDK's NativeAd class can be found at
 * runtime. extractAdData does not convert anything; it returns the JSON that the metadata
 * extractor already holds.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.nativead.NativeAd
import org.json.JSONObject

class NativeAdJsonConverter : AdDataParser2 {

    override fun toJson(nativeAd: Any): JSONObject? {
        // The class is looked up by name first, so the NativeAd type check only runs when the SDK
        // class can be loaded.
        if (isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
            when (nativeAd) {
                is NativeAd -> {
                    return nativeAdToJson(nativeAd)
                }
            }
        }
        return null
    }


    fun nativeAdToJson(ad: NativeAd): JSONObject? = try {
        val json = JSONObject()
        json.put("icon", ad.icon?.uri)
        json.put("advertiser", ad.advertiser)
        json.put("body", ad.body)
        json.put("callToActionText", ad.callToAction)
        json.put("headline", ad.headline)
        json.put("price", ad.price)
        json.put("starRating", ad.starRating)
        json.put("store", ad.store)

        val images = ad.images
        // Image URIs are keyed by their index, so two images add the keys "0" and "1" beside the
        // named fields.
        for (i in images.indices) {
            json.put("$i", images[i].uri)
        }
        json
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }

    override fun extractAdData(nativeAd: Any, metaData: MetaDataExtractor<*>?): JSONObject? {
        return (metaData?.data as? JSONObject)
    }
}
