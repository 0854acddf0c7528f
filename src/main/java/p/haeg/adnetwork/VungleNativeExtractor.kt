/*
 * Turns a Vungle native ad into a JSON object holding its text fields and star rating, or returns
 * the data already held by a metadata extractor.
 */
package p.haeg.adnetwork

import com.vungle.ads.NativeAd
import org.json.JSONObject

internal class VungleNativeExtractor: AdDataParser2 {

    override fun extractNativeAdData(nativeAd: Any): JSONObject? {
        // Checked before the cast so that nothing touches NativeAd when the SDK is absent; any
        // object that is not a NativeAd yields an empty JSON object.
        if(!ClassUtils.isClassAvailable("com.vungle.ads.NativeAd")) return null
        val adData = JSONObject()
        (nativeAd as? NativeAd)?.run {
            adData.apply {
                put("description", adBodyText)
                put("title", adTitle)
                put("action_text", adCallToActionText)
                put("ad_start_rating", adStarRating)
                put("sponsored_text", adSponsoredText)
            }
        }
        return adData
    }

    override fun extractDataFromResponse(nativeAd: Any, metaDataExtractor: MetaDataExtractor<*>?): JSONObject? {
        return metaDataExtractor?.getData() as? JSONObject
    }

}
