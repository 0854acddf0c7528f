/*
 * Reads a Base64-encoded JSON ad response handed to processAdView and exposes the creative details
 * through the base-class getters. The decoded JSON is searched under "media" for the object
 * holding "contentType", and its first child supplies creativeId, the content format and the
 * markup type. Redirection creatives only record header-bidding metadata. Every other creative
 * sets the media type and sends its "content" to a JSON, VAST or MRAID handler, which fills
 * jsonData, decodedContent or markup. All results live in mutable fields. load clears the id and
 * content fields, so the next processAdView call parses again, but it leaves the three type fields
 * at their last values.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal class AdPayload(private val adFormat: AdFormat) : AdNetworkAdapterBase<Any>() {

    private var creativeId: String? = null
    private var jsonData: JSONObject? = null
    private var markup: String? = null
    private var decodedContent: String? = null
    private var unityConfig: UnityInterstitialConfig? = null
    private var dspId: String? = null
    private var creativeType: AdMediaType = AdMediaType.UNKNOWN
    private var markupType: AdMarkupType = AdMarkupType.UNKNOWN
    private var contentFormat: CreativeFormat2 = CreativeFormat2.UNKNOWN

    init {
        loadUnityConfig()
    }

    /**
     * Only interstitial and rewarded formats map to a JSON type; every other format gives null.
     */
    override fun getAdInfo(): AdJsonType? = when (adFormat) {
        AdFormat.INTERSTITIAL -> AdJsonType.INTERSTITIAL_AD_JSON
        AdFormat.REWARDED -> AdJsonType.REWARDED_AD_JSON
        AdFormat.BANNER, AdFormat.NATIVE, AdFormat.REWARDED_INTERSTITIAL, AdFormat.SPLASH_SCREEN -> null
    }

    override fun getPlacement(): String? = dspId

    override fun getMarkup(): String? = markup

    override fun getCustomData(): String? = decodedContent

    /**
     * True only after readHbMeta stored a non-blank dspid, which happens only for redirection
     * creatives flagged isHB.
     */
    override fun isBidding(): Boolean = dspId?.isNotBlank() ?: false

    /**
     * Setting creativeId to null is what lets the guard at the top of processAdView pass again.
     */
    override fun load() {
        creativeId = null
        jsonData = null
        decodedContent = null
        markup = null
        unityConfig = null
        dspId = null
    }

    override fun getData(): JSONObject? = jsonData

    private fun loadUnityConfig() {
        // A missing entry, or one of another type, leaves unityConfig null.
        val config = AdSdkRegistry.get().getConfig(AdSdk.UNITY, AdFormat.INTERSTITIAL)
        unityConfig = config as? UnityInterstitialConfig
    }

    /**
     * Returns the creativeId parsed from the payload, or an empty string before any parse.
     */
    override fun getSdkVersion(): String {
        val result = creativeId
        return result ?: ""
    }

    override fun getAdType(): AdMediaType = creativeType

    override fun getMarkupType(): AdMarkupType = markupType

    /**
     * Ignores adObject and returns the MRAID markup, so the result is null for interstitials and
     * for non-MRAID creatives.
     */
    override fun getAdIdentifier(adObject: Any?): String? = markup

    override fun refresh() {
        loadUnityConfig()
    }

    override fun processAdView(adView: WeakReference<Any>) {
        // Ignore if already processed
        if (!creativeId.isNullOrEmpty()) return

        // Ensure adView holds a String
        if (adView.get() !is String) return

        try {
            // Any Base64 or JSON failure is caught below and logged, and every field not yet set
            // keeps its previous value.
            val decoded = String(Base64.decode(adView.get() as String, Base64.DEFAULT), StandardCharsets.UTF_8)
            val json = JSONObject(decoded)
            val mediaObj = json.optJSONObject("media")

            val contentObj = findParentJsonWithKey(mediaObj, "contentType")
            // Takes the value under the first key of the found object; if that value is not a
            // JSONObject, nothing is recorded.
            val innerObj = contentObj?.let { it.optJSONObject(it.keys().next()) }

            if (innerObj != null) {
                creativeId = innerObj.optString("creativeId")

                val format = innerObj.parseContentFormat().getOrNull()
                // Tests the contentFormat field that parseContentFormat just set, not its result.
                // When parsing succeeded on a redirection creative, only hbMeta is read from the
                // parent object, and the media type and content are skipped.
                if (format != null && contentFormat == CreativeFormat2.ADMOB_AD_REDIRECTION) {
                    contentObj?.readHbMeta()
                    return
                }

                innerObj.parseCreativeType()
                innerObj.dispatchContent()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Matches "contentType" against each CreativeFormat2 value, and no match gives UNKNOWN. For
     * example, the VAST_ENCODED value maps markupType to VAST. For redirection, markupType keeps
     * its earlier value.
     */
    private fun JSONObject.parseContentFormat() = runCatchingLogged {
        contentFormat = CreativeFormat2.values()
            .firstOrNull { it.value == optString("contentType", "") }
            ?: CreativeFormat2.UNKNOWN

        if (contentFormat != CreativeFormat2.ADMOB_AD_REDIRECTION) {
            markupType = when (contentFormat) {
                CreativeFormat2.UNKNOWN,
                CreativeFormat2.ADMOB_AD_REDIRECTION -> AdMarkupType.UNKNOWN
                CreativeFormat2.MRAID_HTML,
                CreativeFormat2.MRAID_HTML_URL,
                CreativeFormat2.MRAID_HTML_VIDEO,
                CreativeFormat2.MRAID_HTML_ENCODED -> AdMarkupType.MRAID
                CreativeFormat2.VAST,
                CreativeFormat2.VAST_ENCODED -> AdMarkupType.VAST
                CreativeFormat2.JSON -> AdMarkupType.JSON
            }
        }
    }

    /**
     * A missing or unrecognised "adType" falls through to NORMAL.
     */
    private fun JSONObject.parseCreativeType() = runCatchingLogged {
        val type = optString("adType", "")
        creativeType = when (type) {
            "VIDEO" -> AdMediaType.VIDEO
            "MRAID" -> AdMediaType.HTML
            else -> AdMediaType.NORMAL
        }
    }

    // The "hbMeta" value is a Base64 encoded JSON with header-bidding details
    private fun JSONObject.readHbMeta() = runCatchingLogged {
        // dspId changes only when isHB is true and dspid is non-blank; otherwise it keeps its
        // previous value.
        findValueByKey(this@readHbMeta, "hbMeta")?.let {
            val parsed = JSONObject(String(Base64.decode(it, Base64.DEFAULT), StandardCharsets.UTF_8))
            val isHB = parsed.optBoolean("isHB", false)
            val dsp = parsed.optString("dspid", "")
            if (isHB && dsp.isNotBlank()) {
                dspId = dsp
            }
            parsed
        }
    }

    /**
     * Routing uses the markupType set by parseContentFormat, so content of UNKNOWN markup is
     * dropped.
     */
    private fun JSONObject.dispatchContent() = runCatchingLogged {
        val contentRaw = optString("content", "")
        when (markupType) {
            AdMarkupType.JSON -> parseLandingPage(contentRaw)
            AdMarkupType.VAST -> decodeAdContent(contentRaw)
            AdMarkupType.MRAID -> parseMarkup(contentRaw)
            else -> {
                // no-op
            }
        }
    }

    /**
     * If the content is not valid JSON, jsonData stays as it was. Otherwise the parsed object
     * becomes the getData result with an added "landing_page" built from appStoreId.
     */
    private fun parseLandingPage(content: String) {
        try {
            val contentJson = JSONObject(content)
            jsonData = contentJson
            val appId = contentJson.optString("appStoreId")
            val url = CommonUtils.playStoreUrl(appId)
            jsonData?.put("landing_page", url)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun parseMarkup(content: String) {
        // Interstitial markup is never kept. For other formats the "markup" field is URL-decoded,
        // and any parse or decode failure gives null.
        markup = if (AdFormat.INTERSTITIAL != adFormat) {
            runCatching {
                val marker = JSONObject(content).optString("markup")
                URLDecoder.decode(marker, "UTF-8")
            }.getOrNull()
        } else null
    }

    private fun decodeAdContent(content: String) {
        // VAST_ENCODED content is Base64-decoded first and falls back to the raw text if that
        // fails.
        val target = if (contentFormat == CreativeFormat2.VAST_ENCODED) {
            runCatching {
                String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8)
            }.getOrNull() ?: content
        } else {
            content
        }

        // URL decoding turns "a%20b" and "a+b" into "a b". If decoding fails, the undecoded text
        // is stored.
        decodedContent = runCatching {
            URLDecoder.decode(target, "UTF-8")
        }.getOrElse { target }
    }
}
