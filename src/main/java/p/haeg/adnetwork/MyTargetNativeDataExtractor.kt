/*
 * Turns a myTarget native ad's banner into a flat JSONObject of text fields, a video flag and
 * image URLs. extractData ignores the ad and returns the JSON the meta data extractor already
 * holds.
 */
package p.haeg.adnetwork

import com.my.target.nativeads.NativeAd
import org.json.JSONObject

internal class MyTargetNativeDataExtractor : AdDataParser2 {
    override fun extractNativeData(nativeAd: Any): JSONObject {
        val result = JSONObject()
        // If the object is not a NativeAd, or it has no banner, the result is an empty JSONObject
        // and not null.
        val ad = nativeAd as? NativeAd
        ad?.let {
            ad.banner?.let { banner ->
                result.put("description", banner.description)
                result.put("category", banner.category)
                result.put("domain", banner.domain)
                result.put("action_text", banner.ctaText)
                result.put("title", banner.title)
                result.put("has_video", banner.hasVideo())

                // Missing or blank URLs are left out, so consumers never see an empty "icon" or
                // "image".
                banner.icon?.url?.takeIf { it.isNotBlank() }?.let {
                    result.put("icon", it)
                }

                banner.image?.url?.takeIf { it.isNotBlank() }?.let {
                    result.put("image", it)
                }
            }
        }

        return result
    }

    override fun extractData(nativeAd: Any, metaDataExtractor: MetaDataExtractor<*>?): JSONObject? {
        // Returns null when there is no extractor or when its data is not a JSONObject.
        return metaDataExtractor?.data as? JSONObject
    }

}
