/*
 * Pulls rewarded ad markup out of a Yandex rewarded ad. It extracts a raw JSON string, finds the
 * ad at a configured path, and looks among that ad's sources for one whose marker matches,
 * decoding that source's Base64 VAST. When no VAST is found, the whole JSON string is kept
 * instead, and data returns whichever of the two the format flag selects. loadAds skips work once
 * VAST is held. load clears only the VAST, so the next call extracts again.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

internal class RewardedAdData(private val adConfigSource: RewardedConfigDefault?) : AdNetworkAdapterBase<Any>() {

    private var adJsonData: JSONObject? = null
    private var adVastData: String? = null
    private var adId = ""
    private var dataFormat: AdMarkupType = AdMarkupType.VAST

    /**
     * Only the VAST is cleared. adJsonData, adId and dataFormat keep their values until the next
     * parse overwrites them.
     */
    override fun load() {
        adVastData = null
    }

    fun isJsonFormat(): Boolean = dataFormat == AdMarkupType.JSON

    override fun loadAds(adView: WeakReference<Any>) {
        // Only VAST blocks a repeat. A JSON-only result leaves adVastData null, so every call
        // redoes the extraction.
        if (!adVastData.isNullOrBlank()) {
            return
        }
        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) {
            return
        }

        val ad = adView.get() as? RewardedAd ?: return
        val dataDetails = adConfigSource?.getDataDetails() ?: return
        AdDataExtractor2.extract<String>(AdObjectType.YANDEX_REWARDED_DATA, ad, dataDetails.key, dataDetails.md)?.value?.let { data ->
            parseRewardedData(data, dataDetails)
        }
    }

    fun parseRewardedData(data: String, dataDetails: RefStringConfigAdNetworksDetails) {
        try {
            val internalDetails = adConfigSource?.getInternalDetails() ?: return
            // Both config values hold a "first:second" pair of JSON keys
            val idField = internalDetails.reg?.split(":")?.get(0) ?: ""
            // For reg "a:b", idField is "a" and dataField is "b". A value without a colon makes
            // get(1) throw, and the outer catch logs it and ends the parse.
            val dataField = internalDetails.reg?.split(":")?.get(1) ?: ""
            val wrapperField = internalDetails.rawCidRawData?.split(":")?.get(0) ?: ""
            val nestedWrapper = internalDetails.rawCidRawData?.split(":")?.get(1) ?: ""
            val json = JSONObject(data)
            // Reads json[reg][key][ml], with ml turned into an index. Any missing step gives null,
            // and the id becomes empty.
            val ad = json.optJSONObject(dataDetails.reg)?.optJSONArray(dataDetails.key)?.optJSONObject(dataDetails.ml.toInt())
            adId = ad?.optString("id") ?: ""
            ad?.optJSONArray(dataDetails.rawCidRawData)?.let { sources ->
                for (i in 0 until sources.length()) {
                    try {
                        val id = sources.optJSONObject(i)
                        // With reg "a:b" and rawCidRawData "c:d", a source matches when its "c"
                        // equals "a", and its VAST is read from d, then b, then
                        // internalDetails.key.
                        if (id != null && id.optString(wrapperField) == idField) {
                            val encodedVast = id.optJSONObject(nestedWrapper)?.optJSONObject(dataField)?.optString(internalDetails.key)
                            if (encodedVast.isNullOrBlank()) {
                                id.optJSONObject(nestedWrapper)?.optJSONObject(dataField)?.optString(internalDetails.key)
                            } else {
                                // Malformed Base64 throws. The inner catch logs it, and the JSON
                                // fallback below then runs for this source.
                                adVastData = String(Base64.decode(encodedVast, Base64.DEFAULT), StandardCharsets.UTF_8)
                                dataFormat = AdMarkupType.VAST
                                // Skips the JSON fallback for this source only.
                                continue
                            }
                        }
                    } catch (e: Exception) {
                        mblogError(e)
                    }
                    // Runs after each source that yields no VAST while none is set. An empty
                    // sources array runs nothing, so data stays null in VAST mode. A later VAST
                    // match switches the format back, but adJsonData keeps its earlier value.
                    if (adVastData == null) {
                        dataFormat = AdMarkupType.JSON
                        adJsonData = JSONObject(data)
                    }
                }
            }
        } catch (e: Exception) {
            mblogError(e)
        }
    }

    override val adInfo: AdJsonType
        get() = AdJsonType.REWARDED_AD_JSON

    override val adType: AdMediaType
        get() = AdMediaType.VIDEO

    /**
     * Gives the JSON object in JSON mode and the decoded VAST string otherwise, which is null when
     * no source matched.
     */
    override val data: Any?
        get() = if (isJsonFormat()) {
            adJsonData
        } else {
            adVastData
        }

    override fun release() {}

    override val sdkVersion: String
        get() = adId

}
