/*
 * Converts a Pangle native ad into a small JSON of its icon URL, texts and media type, or returns
 * cached JSON held by a metadata extractor.
 */
package p.haeg.adnetwork

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import org.json.JSONObject

class PangleNativeAdJsonMapper : AdDataParser2 {
    override fun toJson(nativeAd: Any): JSONObject? {
        // Stays null, and is returned as null, when the object is not a PAGNativeAd or has no
        // nativeAdData.
        var result: JSONObject? = null

        if (nativeAd is PAGNativeAd) {
            nativeAd.nativeAdData?.let {
                val json = JSONObject()
                result = json
                json.put("icon", it.icon.imageUrl)
                json.put("description", it.description)
                json.put("title", it.title)
                json.put("buttonText", it.buttonText)
                json.put("mediaType", it.mediaType.name)
            }
        }


        return result
    }

    override fun getCachedJson(
        nativeAd: Any,
        metaDataExtractor: MetaDataExtractor<*>?
    ): JSONObject? {
        // The nativeAd argument is ignored; only extractor data that is already a JSONObject is
        // returned.
        return metaDataExtractor?.getData()?.let {
            if (it is JSONObject) it else null
        }
    }
}
