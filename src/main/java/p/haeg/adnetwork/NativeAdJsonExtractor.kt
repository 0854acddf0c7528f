/*
 * Turns a BidMachine native ad into a JSON object holding its text fields, video flag and image
 * URLs, or returns JSON an extractor has already produced.
 */
package p.haeg.adnetwork

import io.bidmachine.nativead.NativeAd
import org.json.JSONObject

class NativeAdJsonExtractor : AdDataParser2 {

    override fun toNativeAdJson(ad: Any): JSONObject? {
        // Checks that the class exists before the cast. Without the SDK, or for any other ad type,
        // the result is null.
        if (ClassUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) {
            (ad as? NativeAd)?.let {
                val data = JSONObject()
                // Each text or URL field is written only when it is non-null, so missing fields
                // are absent rather than null.
                it.title?.let { title -> data.put("title", title) }
                it.description?.let { description -> data.put("description", description) }
                it.callToAction?.let { action -> data.put("action", action) }
                // hasVideo returns a Boolean, so has_video is always written.
                it.hasVideo().let { hasVideo -> data.put("has_video", hasVideo) }
                it.icon?.remoteUrl?.let { icon -> data.put("icon", icon) }
                it.mainImage?.remoteUrl?.let { image -> data.put("image", image) }
                return data
            }
        }
        return null
    }

    override fun extractJsonData(nativeAd: Any, extractor: MetaDataExtractor<*>?): JSONObject? {
        // The nativeAd argument is not read. The result is null unless the extractor's data is a
        // JSONObject.
        return extractor?.data as? JSONObject
    }
}
