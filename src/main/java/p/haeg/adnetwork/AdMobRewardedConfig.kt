/*
 * Reads the rewarded section of an AdMob configuration JSON into typed detail objects and exposes
 * three reward numbers. The constructor switches configObject to the "rewarded" child when that
 * key exists. It then calls parseConfig, which runs the base parsing followed by four section
 * parsers. Each section parser turns one optional child object into a model through gson, or uses
 * a default instance. The reward getters read from a separate reader built over the same JSON, so
 * they do not depend on the parsed models.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

class AdMobRewardedConfig(obj: JSONObject?) : AdMobConfig(
    AdObjectType.ADMOB_REWARDED_CID,
    obj,
    "rewarded"
), AdDataProvider {

    /**
     * Declared above init, so this null initializer runs first and the value that parseConfig
     * assigns during init is kept.
     */
    var genericConfig: RefGenericConfigAdNetworksDetails? = null
        private set
    var endPollerConfig: RefDynamicPollerConfigAdNetworksDetails? = null
        private set
    private var adPollerConfig: RefDynamicPollerConfigAdNetworksDetails? = null

    /**
     * Built before init runs, from the raw obj and the "rewarded" key rather than from
     * configObject.
     */
    private val configHelper = RicConfigReader(obj, "rewarded")

    init {
        if (obj?.has("rewarded") == true) {
            configObject = obj.optJSONObject("rewarded")
        }

        parseConfig()
    }

    override fun parseConfig() {
        super.parseConfig()
        parseTagConfig()
        parseObjConfig()
        parseEpdpcConfig()
        parseAdPollerConfig()
    }

    /**
     * Every section parser follows the same rule: a missing or non-object key gives a
     * default-constructed model, otherwise the child is turned into text and read back by gson.
     */
    fun parseAdPollerConfig() =
        with(configObject){
            val adpcJson = optJSONObject("adpc")
            adPollerConfig = if (adpcJson == null) {
                RefDynamicPollerConfigAdNetworksDetails()
            } else {
                gson.fromJson(adpcJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            }
        }

    fun parseEpdpcConfig() =
        with(configObject){
            val epdpcJson = optJSONObject("epdpc")
            endPollerConfig = if (epdpcJson == null) {
                RefDynamicPollerConfigAdNetworksDetails()
            } else {
                gson.fromJson(epdpcJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            }
        }

    fun parseObjConfig() =
        with(configObject) {
            val objJson = optJSONObject("obj")
            genericConfig = if (objJson == null) {
                RefGenericConfigAdNetworksDetails()
            } else {
                gson.fromJson(objJson.toString(), RefGenericConfigAdNetworksDetails::class.java)
            }
        }

    fun parseTagConfig() =
        with(configObject){
            val tagJson = optJSONObject("tag")
            jsonDetails = if (tagJson == null) {
                RefJsonConfigAdNetworksDetails()
            } else {
                gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails::class.java)
            }
        }

    /**
     * Not derived from the parsed models; each access reads preRiMd from the reader.
     */
    override val rewardValue: Int
        get() = configHelper.preRiMd

    override val rewardCount: Int
        get() = configHelper.loadMd

    override val rewardDelay: Int
        get() = configHelper.riMd

}
