/*
 * Pulls metadata out of an AdMob banner view, using extraction rules from the banner config that
 * the SDK registry supplies. After each load() reset, the first extractFromAdView call with a live
 * view tries a structured JSON extraction first. If that succeeds, it also pulls out the ad id.
 * Otherwise it falls back to extracting a markup string. The accessors expose whatever was
 * captured until load() clears it again. refreshConfig() replaces the rules without clearing
 * captured state.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class AdMobBannerExtractor(
    @JvmField val mediatorSdk: AdSdk
) : AdNetworkAdapterBase<Any>() {

    @JvmField
    var extractedValue: String? = null
    @JvmField
    val extracting = AtomicBoolean(false)
    @JvmField
    var jsonData: JSONObject? = null
    @JvmField
    var dataSource: AdMarkupType = AdMarkupType.MRAID
    @JvmField
    var extractedAdId = ""

    @JvmField
    var adConfig: BannerConfig? = null

    /**
     * Fetches the config at construction, so every extraction step has rules unless the registry
     * returns none.
     */
    init {
        loadConfig()
    }

    override fun extractFromAdView(adView: WeakReference<Any?>) {
        adView.get() ?: return
        // Runs only while nothing has been captured since the last load(), so repeated calls after
        // a success do nothing.
        if (jsonData == null && extractedValue == null) {
            val config = adConfig
            val jsonDetail = config?.getDataJsonDetails()
            val data =
                if (config != null && jsonDetail != null) {
                    AdLifecycle.buildJson(
                        AdObjectType.ADMOB_BANNER_JSON_DATA,
                        adView.get(),
                        jsonDetail.me,
                        jsonDetail.keys,
                        jsonDetail.md,
                    )
                } else {
                    null
                }
            if (data != null) {
                // load() does not reset dataSource, so once a JSON extraction succeeds, later
                // cycles skip the markup fallback.
                dataSource = AdMarkupType.JSON
                jsonData = data
                extractAdId(adView.get())
            }
            if (dataSource == AdMarkupType.MRAID) {
                extractValue(adView.get())
            }
        }
    }

    fun extractAdId(adView: Any?) {
        // Keeps the first ad id found until load() clears it back to the empty string.
        if (extractedAdId.isNotEmpty()) return
        this.adConfig?.also { config ->
            config.getRawValue(adView, mediatorSdk, AdFormat.BANNER)?.also { adIdData ->
                parseValueFromMatch(adIdData)?.also { adId ->
                    extractedAdId = adId
                }
            }
        }
    }

    fun extractValue(adView: Any?) {
        // If the flag is already set, the call returns at once and nothing new is captured.
        if (extracting.get()) return
        extracting.set(true)

        adConfig?.also { config ->
            config.getJsonDetails()?.also { jsonDetail ->
                // Leaves the flag set; load() clears it again.
                if (adView == null) return
                // Tries the primary object type and uses the second one only when the first yields
                // null. An empty string under the configured key is stored as null.
                extractedValue =
                    (
                            AdLifecycle.buildJson(
                                AdObjectType.ADMOB_BANNER_JSON,
                                adView,
                                jsonDetail.me,
                                jsonDetail.keys,
                                jsonDetail.getActualMd(mediatorSdk, AdFormat.BANNER),
                            )
                                ?: AdLifecycle.buildJson(
                                    AdObjectType.ADMOB_BANNER_JSON_2,
                                    adView,
                                    jsonDetail.me,
                                    jsonDetail.keys,
                                    jsonDetail.getActualMd(mediatorSdk, AdFormat.BANNER),
                                )
                            )?.optString(jsonDetail.value)?.ifEmpty { null }
            }
        }
        extracting.set(false)
    }

    /**
     * Returns the second "=" piece of the whole regex match. For example, a match "id=abc" splits
     * into ["id", "abc"], giving "abc". A match "a=b=c" gives "b". It returns null when there is
     * no config, no string details or no match.
     */
    fun parseValueFromMatch(matchContent: String): String? {
        return adConfig?.getStringDetails()?.let {
            val result = it.reg.toRegex().find(matchContent)
            return@let result?.let {
                it.groupValues[0]
                    .split("=")
                    .dropLastWhile { it.isEmpty() }[1]
            }
        }
    }

    override fun refreshConfig() {
        loadConfig()
    }

    /**
     * Exposes the extracted ad id, not a version number.
     */
    override fun getSdkVersion() = extractedAdId

    override fun getAdInfo(): AdJsonType = AdJsonType.NATIVE_BANNER_AD

    override fun getMarkup(): String? = extractedValue

    /**
     * Clears the captured values and the in-progress flag, so the next extractFromAdView call
     * starts a fresh extraction.
     */
    override fun load() {
        extractedValue = null
        extracting.set(false)
        jsonData = null
        extractedAdId = ""
    }

    override fun getData(): JSONObject? = jsonData

    fun isJsonSource() = dataSource == AdMarkupType.JSON

    fun loadConfig() {
        // The cast requires the registry to return a non-null BannerConfig for AdMob banners.
        // Otherwise it throws.
        adConfig =
            AdSdkRegistry.getInstance().run {
                getConfig(AdSdk.ADMOB, AdFormat.BANNER)
            } as BannerConfig
    }
}
