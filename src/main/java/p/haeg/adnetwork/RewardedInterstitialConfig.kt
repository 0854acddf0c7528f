/*
 * Parses the rewarded-interstitial section of an AdMob configuration into typed models, in an open
 * class whose reflection id comes from the caller. The constructor switches configObject to the
 * "rewardedinterstitial" child when present and then calls parseConfig. Because parseConfig is
 * final, a subclass cannot change it, so the base parsing and then the four section parsers always
 * run in this order.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import org.json.JSONObject

open class RewardedInterstitialConfig(
    obj: JSONObject?,
    reflectionId: AdObjectType
) : AdMobConfig(
    reflectionId,
    obj,
    "rewardedinterstitial"
) {

    init {
        if (obj?.has("rewardedinterstitial") == true) {
            configObject = obj.optJSONObject("rewardedinterstitial")
        }

        parseConfig()
    }

    /**
     * These lateinit fields have no initializer, so declaring them after init does not reset the
     * values parseConfig writes during construction.
     */
    lateinit var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
        private set
    private lateinit var adPollerConfig: RefDynamicPollerConfigAdNetworksDetails
    private lateinit var genericConfig: RefGenericConfigAdNetworksDetails

    final override fun parseConfig() {
        super.parseConfig()
        parseTagConfig()
        parseObjConfig()
        parseAdPollerConfig()
        parseEpdpcConfig()
    }

    fun parseAdPollerConfig() =
        with(configObject){
            val adpcJson = optJSONObject("adpc")
            adPollerConfig = if (adpcJson == null) {
                RefDynamicPollerConfigAdNetworksDetails()
            } else {
                gson.fromJson(adpcJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            }
        }

    /**
     * The epdpc child is the one exposed publicly as exoplayerDynamicPoller.
     */
    fun parseEpdpcConfig() =
        with(configObject){
            val epdpcJson = optJSONObject("epdpc")
            exoplayerDynamicPoller = if (epdpcJson == null) {
                RefDynamicPollerConfigAdNetworksDetails()
            } else {
                gson.fromJson(epdpcJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            }
        }

    /**
     * Same rule as the other parsers, written with ?.let and ?: : when there is no usable "obj"
     * object, a default-constructed model is used.
     */
    fun parseObjConfig() =
        with(configObject) {
            genericConfig = optJSONObject("obj")?.let { objJson ->
                gson.fromJson(objJson.toString(), RefGenericConfigAdNetworksDetails::class.java)
            } ?: RefGenericConfigAdNetworksDetails()
        }

    fun parseTagConfig() =
        with(configObject){
            jsonDetails = optJSONObject("tag")?.let { tagJson ->
                gson.fromJson(tagJson.toString(), RefJsonConfigAdNetworksDetails::class.java)
            } ?: RefJsonConfigAdNetworksDetails()
        }

}
