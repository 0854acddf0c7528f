/*
 * Pulls metadata out of a Pangle native ad. processAdView reads the ad's native data as JSON
 * through the registry config paths and keeps its creative id. It then looks for a Google Play URL
 * in the ad and, failing that, for a landing page matching the configured key. The first hit is
 * combined with an image or video URL and the description into adData. The config is loaded at
 * construction and by initialize, while load clears both config and adData.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import java.lang.ref.WeakReference
import org.json.JSONObject

class PangleNativeHandler(private val adObject: Any?) : VastMetaDataExtractor<Any>() {

    private var adData: JSONObject? = null
    private var config: NativeAdConfig2? = null
    private var creativeId: String = ""


    init {
        loadConfig()
    }


    override fun processAdView(adView: WeakReference<Any>) {
        // Stops when the Pangle SDK class is not on the classpath, so the PAGNativeAd references
        // below are never reached.
        if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd")) return

        adObject.asType<PAGNativeAd>()?.let { ad ->

            val json = buildJsonData(AdObjectType.PANGLE_NATIVE_JSON_DATA, ad.nativeAdData, config?.jsonData?.me, config?.jsonData?.keys, config?.jsonData?.md)
            if (json == null) return@let
            creativeId = json.optString(config?.jsonData?.value,"")

            //find url
            val landingPage = json.optString(config?.landingPage?.key)
            // From here on, every early return keeps the new creativeId but leaves adData
            // unchanged.
            if (landingPage.isNullOrEmpty()) return@let

            //find google play
            var playStoreUrl = AdDataExtractor.extractResult(
                adObjectType = AdObjectType.PANGLE_NATIVE_GOOGLE_PLAY,
                targetObject = ad,
                scanPattern = "play.google.com",
                maxDepth = 4
            )
            // A Play Store hit wins and skips the landing page search.
            if (!playStoreUrl?.value.isNullOrEmpty()){
                buildPayload(playStoreUrl!!, ad.nativeAdData)
                return@let
            }

            //find landing page
            var pages = AdDataExtractor.extractResults(
                adObjectType = AdObjectType.PANGLE_NATIVE_LANDING_PAGE,
                targetObject = ad.nativeAdData,
                scanPattern = landingPage,
                maxDepth = landingPage.length + 1,
                pairs = config?.landingPage?.md,
            ).filter { it.value?.contains("{") == false }

            // Results containing a brace are filtered out above. The scan depth is the landing
            // page key length plus one, so a ten-character key gives depth 11. The first remaining
            // result becomes the payload URL.
            if (pages.isEmpty()) return@let

            playStoreUrl = pages.first()
            buildPayload(playStoreUrl,ad.nativeAdData)



        }
    }

    override fun getSdkVersion(): String = creativeId

    override fun getAdType(): AdMediaType {
        return AdMediaType.UNKNOWN
    }

    override fun getAdInfo(): Void? {
        return null
    }

    override fun getData(): JSONObject? {
        return adData
    }

    override fun initialize() {
        loadConfig()
    }

    override fun load() {
        adData = null
        config = null
    }

    private fun loadConfig() {
        config = AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.NATIVE) as NativeAdConfig2
    }

    private fun buildPayload(playStoreUrl: AdResult<String>, nativeAdData: PAGNativeAdData) {

        // Image ads report the icon image URL under image_link, and every other media type gets
        // video_link, which may be empty.
        val assetUrl = when (nativeAdData.mediaType) {
            PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage -> "image_link" to nativeAdData.icon.imageUrl
            else  -> {
                "video_link" to findVideoUrl(nativeAdData)
            }
        }

        adData = JSONObject().apply {
            put("landingPage", playStoreUrl.value)
            put(assetUrl.first, assetUrl.second)
            put("creativeId", creativeId)
            put("description", nativeAdData.description)
        }
    }

    private fun findVideoUrl(nativeAdData: PAGNativeAdData): String {

        // Returns the first extracted URL that the configured regex matches; empty when none
        // matches, no regex is set, or no media payload is found.
        var url = AdDataExtractor.extractMediaUrl(
            target = nativeAdData, scanPattern = config?.data?.key ?: "", config?.data?.md
        )?.payload?.let { payload ->
            UrlExtractor.extractUrls(payload, config?.data?.ml).firstOrNull {
                // The regex is compiled again for each candidate URL, and a null regex makes every
                // candidate fail.
                config?.data?.reg?.toRegex()
                    ?.findAll(it)?.toList()?.isNotEmpty()
                    ?: false
            }
        }

        return url.orEmpty()
    }
}
