/*
 * Turns the "rewarded" section of a JSON config model into typed settings for GAM rewarded ads.
 * The init block selects that section when present and calls loadAll. loadAll runs the base
 * loading first and then parses five named sub-objects with jsonParser, giving any absent one a
 * default-constructed instance. Timeouts and expiry are read through a RicConfigReader built from
 * the same model and key.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

class GamRewardedConfig(ricModel: JSONObject?) : AdMobConfig(AD_OBJECT_TYPE, ricModel, JSON_KEY),
    AdDataProvider {

    companion object {
        const val JSON_KEY = "rewarded"
        val AD_OBJECT_TYPE = AdObjectType.GAM_REWARDED_CID
    }

    private val configReader: RicConfigReader = RicConfigReader(ricModel, JSON_KEY)

    /**
     * These are declared above the init block, so their null initializers run before loadAll;
     * placed below it, they would reset the parsed values to null.
     */
    private var genericConfig: RefGenericConfigAdNetworksDetails? = null
    private var epdpcConfig: RefDynamicPollerConfigAdNetworksDetails? = null
    private var adpcConfig: RefDynamicPollerConfigAdNetworksDetails? = null
    private var prebidEpdpcConfig: RefDynamicPollerConfigAdNetworksDetails? = null

    init {
        // If the model lacks the key, json keeps whatever value the base class gave it.
        if (ricModel?.has(JSON_KEY) == true) {
            this.json = ricModel.optJSONObject(JSON_KEY)
        }
        loadAll()
    }

    override fun getLoadTimeout() = configReader.preRiMd
    override fun getShowTimeout() = configReader.loadMd
    override fun getExpiryTime() = configReader.riMd

    fun getGenericConfig() = genericConfig
    fun getEpdpcConfig() = epdpcConfig

    override fun loadAll() {
        // super.loadAll runs first, and every parser below reads json afterwards.
        super.loadAll()
        parseTagConfig()
        parseObjConfig()
        parseAdpcConfig()
        parseEpdpcConfig()
        parsePrebidEpdpcConfig()
    }

    private fun parseAdpcConfig() {
        // optJSONObject returns null when the key is missing or not an object. The let block ends
        // in an assignment and so returns Unit, which means run fires only in that null case.
        // Example: a model with no "adpc" key gives a default
        // RefDynamicPollerConfigAdNetworksDetails.
        json.optJSONObject("adpc")?.let { adpcConfigJson ->
            adpcConfig = jsonParser.fromJson(
                adpcConfigJson.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: run {
            adpcConfig = RefDynamicPollerConfigAdNetworksDetails()
        }
    }

    private fun parseEpdpcConfig() {
        json.optJSONObject("epdpc")?.let { epdpcConfigJson ->
            epdpcConfig = jsonParser.fromJson(
                epdpcConfigJson.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: run {
            epdpcConfig = RefDynamicPollerConfigAdNetworksDetails()
        }
    }

    private fun parseObjConfig() {
        json.optJSONObject("obj")?.let { genericConfigJson ->
            genericConfig = jsonParser.fromJson(
                genericConfigJson.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: run {
            genericConfig = RefGenericConfigAdNetworksDetails()
        }
    }

    private fun parsePrebidEpdpcConfig() {
        json.optJSONObject("prebid_epdpc")?.let {
            prebidEpdpcConfig = jsonParser.fromJson(
                it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: run {
            prebidEpdpcConfig = RefDynamicPollerConfigAdNetworksDetails()
        }
    }

    private fun parseTagConfig() {
        json.optJSONObject("tag")?.let { tagConfigJson ->
            tagConfig = jsonParser.fromJson(
                tagConfigJson.toString(),
                RefJsonConfigAdNetworksDetails::class.java
            )
        } ?: run {
            tagConfig = RefJsonConfigAdNetworksDetails()
        }
    }
}
