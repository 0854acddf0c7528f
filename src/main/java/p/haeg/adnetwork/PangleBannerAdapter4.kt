/*
 * Pulls creative JSON and a creative id out of a Pangle banner view object, using configured
 * extraction settings, and reports the media type it detects. bindAdView does the extraction and
 * skips WebView objects. After the creative data is read, the target URL is copied to its top
 * level and the image mode decides whether the ad counts as video. load clears the creative data
 * so the next bind reads it again.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import java.lang.ref.WeakReference
import org.json.JSONObject

class PangleBannerAdapter4(private val config: BannerConfig3) : AdNetworkAdapterBase<Any>() {

    private var creativeData: JSONObject? = null
    private var creativeId: String = ""
    private var adFormat: AdMediaType = AdMediaType.NORMAL
    private var adType: AdJsonType = AdJsonType.NATIVE_BANNER_AD

    override fun onDisplay() {

    }

    override fun load() {
        creativeData = null
    }

    override fun getData(): JSONObject? = creativeData

    override fun getAdType(): AdMediaType = adFormat
    override fun getSdkVersion(): String = creativeId
    override fun getAdInfo(): AdJsonType = adType

    override fun bindAdView(adView: WeakReference<Any>) {
        // Goes on only when the id is blank or the data is missing, so a fully bound ad is not
        // read twice.
        adView.get()?.takeIf { creativeId.isBlank() || creativeData == null } ?: return
        val ad = adView.get() ?: return
        if (ad is WebView) return

        creativeData = AdLifecycle.resolveJson(
            AdObjectType.PANGLE_JSON_BANNER_DATA,
            ad,
            config.bannerDataConfig.me,
            config.bannerDataConfig.keys,
            config.bannerDataConfig.md,
        )

        applyTargetUrl()
        applyVideoMode()

        creativeId = AdLifecycle.resolveJson(
            AdObjectType.PANGLE_JSON_BANNER_CREATIVE_ID,
            ad,
            config.creativeIdConfig.me,
            config.creativeIdConfig.keys,
            config.creativeIdConfig.md
        )?.optString(config.creativeIdConfig.value, "").orEmpty()
    }

    private fun applyTargetUrl() {
        val data = creativeData ?: return
        val dynamic = data.optJSONObject("creative")
            ?.optString("dynamic_creative")?.takeIf { it.isNotEmpty() } ?: return
        val target = JSONObject(dynamic).optString("target_url")
        // With no target URL in the dynamic creative, app.download_url is copied to the top-level
        // target_url instead.
        if (target.isNullOrBlank()) {
            data.optJSONObject("app")?.optString("download_url")?.let {
                data.put("target_url", it)
            }
        } else {
            data.put("target_url", target)
        }
    }

    private fun applyVideoMode() {
        val data = creativeData
        // Missing data or creative gives -1.
        val mode = data?.optJSONObject("creative")?.optInt("image_mode") ?: -1
        if (TikTokAdTypeChecker.isSupportedAdType(mode)) {
            adFormat = AdMediaType.VIDEO
            adType = AdJsonType.UNIFIED_NATIVE_AD_WITH_VIDEO
        }
    }

}
