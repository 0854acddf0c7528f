/*
 * Pulls an ad's JSON description and creative id out of a live ad object and exposes them, with a
 * media type and a JSON type, through the adapter getters. parseAdView is the entry point: it
 * first tries a string extracted under dataRefId and parsed by parseJson, and only if that leaves
 * no data falls back to parseAdObject, which reads a JSON string, a creative id JSON and a URL
 * list from the object. Both paths write the shared fields data, creativeId, mediaType and
 * jsonType, so the getters report whatever the last parse set; load clears only data.
 */
package p.haeg.adnetwork

import android.webkit.URLUtil
import android.webkit.WebView
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

internal class AdDataParser(
    private val pangleConfig: AdNetworkJsonConfig,
    private val dataRefId: AdObjectType,
    private val alternativeDataRefId: AdObjectType,
    private val adFormat: AdFormat
) :
    AdNetworkAdapterBase<Any>() {

    private var data: JSONObject? = null

    private var creativeId: String = ""

    private var mediaType = AdMediaType.NORMAL

    /**
     * Starts as the first JSON form; parseAdObject switches it to the _2 variants and
     * applyImageMode to the VAST variants.
     */
    private var jsonType: AdJsonType = when (adFormat) {
        AdFormat.INTERSTITIAL -> AdJsonType.INTERSTITIAL_AD_JSON
        else -> AdJsonType.REWARDED_AD_JSON
    }

    override fun getAdType(): AdMediaType {
        return mediaType
    }

    /**
     * Returns the parsed creative id, which stays empty until a parse sets it.
     */
    override fun getSdkVersion(): String {
        return creativeId
    }

    override fun reset() {

    }

    override fun getAdInfo(): AdJsonType {
        return jsonType
    }

    override fun load() {
        data = null
    }

    override fun getData(): JSONObject? {
        return data
    }

    override fun parseAdView(adView: WeakReference<Any>) {
        if (adView.get() == null) return
        val adObjectValue = adView.get()
        // Once both a creative id and data exist, repeated calls do nothing; WebView objects are
        // never parsed here.
        if (creativeId.isNotBlank() && getData() != null || adObjectValue == null || adObjectValue is WebView) return
        AdDataExtractor2.extractString(
            dataRefId,
            adObjectValue,
            pangleConfig.data.key,
            pangleConfig.data.md
        )?.value?.let {
            parseJson(it)
        }
        // The object fallback runs only when the extracted string was missing or was not valid
        // JSON.
        if (getData() == null) {
            parseAdObject(adObjectValue)
        }
    }

    internal fun parseAdObject(adObjectValue: Any) {
        // The JSON type is switched to the second form even if no data is found below.
        jsonType = when (adFormat) {
            AdFormat.INTERSTITIAL -> AdJsonType.INTERSTITIAL_AD_JSON_2
            else -> AdJsonType.REWARDED_AD_JSON_2
        }
        val dataTarget = pangleConfig.dataTarget
        AdDataExtractor2.getStringOrEmpty(
            adObjectValue,
            dataTarget.key,
            dataTarget.md
        ).forEach {
            // Each string that is not a valid URL is tried as JSON; later successes overwrite
            // earlier ones, and malformed strings are skipped without error.
            if (it.value is String && !URLUtil.isValidUrl(it.value)) {
                try {
                    data = JSONObject(it.value)
                } catch (e: JSONException) {
                }
            }
        }
        getData()?.let { json ->
            json.resolveTargetUrl()
            val creativeIdRegex = pangleConfig.creativeId.reg
            // The creative id JSON is keyed by the regex string itself: that value becomes
            // creativeId and is copied into data, and its dataTarget.reg field becomes
            // dataTargetValue, with any failure yielding an empty string.
            val dataTargetValue = AdDataExtractor2.extractString(
                AdObjectType.PANGLE_JSON_FULL_SCREEN_CREATIVE_ID,
                adObjectValue,
                creativeIdRegex,
                pangleConfig.creativeId.md
            )?.value?.let { creativeIdJson ->
                try {
                    val creativeJsonObject = JSONObject(creativeIdJson)
                    val creativeIdValue = creativeJsonObject.getString(creativeIdRegex)
                    this.creativeId = creativeIdValue
                    data?.put(creativeIdRegex, creativeId)
                    creativeJsonObject.optString(pangleConfig.dataTarget.reg)
                } catch (e: Exception) {
                    ""
                }
            } ?: ""
            val rawCidRawData = pangleConfig.dataTarget.rawCidRawData ?: ".mp4"
            val additionalDataObject = AdDataExtractor2.extractString(
                alternativeDataRefId,
                adObjectValue,
                rawCidRawData,
                pangleConfig.dataTarget.md
            )?.list
            getUrlsOrEmpty(additionalDataObject, pangleConfig.dataTarget.ml).forEach { url ->
                val isCreativeInUrl = url.contains(dataTargetValue)
                val isRawDataInUrl = url.endsWith(rawCidRawData)
                if (isRawDataInUrl && !isCreativeInUrl) {
                    data?.put("video_url", url)
                    mediaType = AdMediaType.VIDEO
                } else {
                    if (!isRawDataInUrl && !isCreativeInUrl) {
                        data?.put("image_url", url)
                    }
                }
            }
        }
    }

    /**
     * data is replaced before the array is inspected, so valid JSON without that array still
     * becomes data; a parse failure leaves the previous data in place.
     */
    internal fun parseJson(jsonValue: String) {
        try {
            val dataJson = JSONObject(jsonValue)
            data = dataJson
            dataJson.optJSONArray(pangleConfig.data.key)?.let { dataJsonArray ->
                dataJsonArray.optJSONObject(0)?.let {
                    it.applyImageMode()
                    it.resolveTargetUrl()
                    // Only the first array element is used; org.json optString returns an empty
                    // string rather than null, so a present session_params object supplies
                    // parent_aid even when that value is empty.
                    creativeId = it.optJSONObject("session_params")?.optString("parent_aid")
                        ?: it.optString(pangleConfig.creativeId.key)
                            ?: ""
                }
            }
        } catch (e: JSONException) {

        }
    }

    private fun JSONObject.applyImageMode() {
        // A missing image_mode reads as 0.
        val imageMode = optInt("image_mode")
        if (TikTokAdTypeChecker.instance.isSupportedAdType(imageMode)) {
            mediaType = AdMediaType.VIDEO
            jsonType = when (adFormat) {
                AdFormat.INTERSTITIAL -> AdJsonType.INTERSTITIAL_VAST
                else -> AdJsonType.REWARDED_AD_VAST
            }
        }
    }

    /**
     * A blank or missing target_url is filled from app.download_url; a missing download_url is
     * written as an empty string.
     */
    private fun JSONObject.resolveTargetUrl() {
        val targetUrl = optString("target_url")
        if (targetUrl.isNullOrBlank()) {
            optJSONObject("app")?.let { it ->
                it.optString("download_url")?.let { downloadUrl ->
                    put("target_url", downloadUrl)
                }
            }
        }
    }
}
