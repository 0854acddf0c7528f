/*
 * Prepares a Pangle native ad for checking. It chooses a VAST or plain native JSON type from the
 * ad's media type, then builds the parser and a banner-style ad unit. Ad info for enrichment takes
 * the line item id from the ad's "tag_id" extra.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

internal class PangleNativeAdapter(mediationParams: MediationParams) :
    BaseAdVerifier<PAGNativeAd>(mediationParams, null) {

    override fun getNullResult(): Nothing? {
        return null
    }

    override fun setupNativeAd(nativeAd: PAGNativeAd) {
        // Only video media counts as VAST, and every other media type is treated as a plain native
        // ad.
        val jsonType = if (
            nativeAd.nativeAdData.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo
        ) {
            AdJsonType.NATIVE_VAST
        } else {
            AdJsonType.NATIVE_AD
        }
        parser = PangleNativeAdJsonMapper()
        // A missing or non-string tag_id gives null, which then goes into the mediator data
        // unchanged.
        val tagId = nativeAd.mediaExtraInfo?.get("tag_id") as? String
        adUnit = PangleBannerAdapter(
            mediatorExtraData = MediatorExtraData(AdSdk.PANGLE, nativeAd, AdFormat.NATIVE, tagId),
            nativeFormatClass = jsonType,
            adFormat = AdFormat.NATIVE,
            metaDataExtractor = PangleNativeHandler(nativeAd),
            null,
            eventBus
        )
    }

    override fun buildAdInfo(nativeAd: PAGNativeAd, parsedData: JSONObject?): EnrichParams {
        val eventTag = nativeAd.mediaExtraInfo?.get("tag_id") as? String
        return EnrichParams(
            lineItemId = eventTag,
            adSdk = adUnit.sdk,
        )
    }

}
