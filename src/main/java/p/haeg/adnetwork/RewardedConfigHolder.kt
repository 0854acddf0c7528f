/*
 * Reads the rewarded section of a config JSON. At construction, Gson parses the "raw" and "wv"
 * sub-objects into config detail objects, and the timing values come from a RicConfigReader over
 * the same JSON. A missing section or sub-object yields default instances, so both parsed configs
 * are set once init has run.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

class RewardedConfigHolder(configJson: JSONObject?) : AdDataProvider {
    val adapterConfig: RicConfigReader = RicConfigReader(configJson, "rewarded")
    private val gson: Gson = GsonBuilder().create()
    /**
     * Falls back to an empty object when configJson is null, lacks "rewarded", or holds a
     * non-object under that key.
     */
    private var rewardedJson: JSONObject = configJson
        ?.takeIf { it.has("rewarded") }
        ?.optJSONObject("rewarded")
        ?: JSONObject()
    private var rawConfig: RefStringConfigAdNetworksDetails? = null
    private var webViewConfig: RefGenericConfigAdNetworksDetails? = null

    fun getRawConfig(): RefStringConfigAdNetworksDetails {
        // The non-null assertion holds after init, because parseRawConfig always assigns either a
        // parsed or a default instance.
        return rawConfig!!
    }

    fun getWebViewConfig(): RefGenericConfigAdNetworksDetails? {
        return webViewConfig
    }

    /**
     * Placed after the property initializers, so gson and rewardedJson are set and rawConfig's
     * null initializer cannot overwrite the parsed results.
     */
    init {
        parseConfigs()
    }

    fun parseConfigs() {
        parseRawConfig()
        parseWebViewConfig()
    }

    fun parseRawConfig() {
        val rawJson = rewardedJson.optJSONObject("raw")
        rawConfig = if (rawJson != null) gson.fromJson(rawJson.toString(), RefStringConfigAdNetworksDetails::class.java) else RefStringConfigAdNetworksDetails()
    }

    fun parseWebViewConfig() {
        val wvJson = rewardedJson.optJSONObject("wv")
        webViewConfig = if (wvJson != null) gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails::class.java) else RefGenericConfigAdNetworksDetails()
    }

    override fun getPreRiMd(): Int = adapterConfig.getPreRiMd()

    override fun getLoadMd(): Int = adapterConfig.getLoadMd()

    override fun getRiMd(): Int = adapterConfig.getRiMd()
}
