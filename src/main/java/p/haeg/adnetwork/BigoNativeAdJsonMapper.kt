/*
 * Maps a Bigo NativeAd to a JSONObject of its text fields, creative type, icon flag and
 * video-controller flag. Any other input yields null. getDataJson ignores the ad and returns the
 * extractor's data only when that data is a JSONObject.
 */
package p.haeg.adnetwork

import org.json.JSONObject
import sg.bigo.ads.api.NativeAd

class BigoNativeAdJsonMapper : AdDataParser {

    override fun toJson(ad: Any): JSONObject? {
        // The class-availability check runs before the type test, so the Bigo type is only
        // referenced when that class is present.
        if (ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd") && ad is NativeAd) {
            val nativeAd: NativeAd = ad
            return JSONObject().apply {
                put("title", nativeAd.title)
                put("description", nativeAd.description)
                put("action", nativeAd.callToAction)
                // "type" is omitted when the creative type is null, and "has_video_controller" is
                // written only when a controller exists, never as false.
                nativeAd.creativeType?.name?.let {
                    put("type", it)
                }
                put("advertiser", nativeAd.advertiser)
                put("warning", nativeAd.warning)
                put("hasIcon", nativeAd.hasIcon())
                if (nativeAd.videoController != null) {
                    put("has_video_controller", true)
                }
            }
        }
        return null;
    }

    override fun getDataJson(
        nativeAd: Any,
        mg: MetaDataExtractor<*>?
    ): JSONObject? {
        return mg?.getData() as? JSONObject
    }
}
