package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

/**
 * Configuration class for rewarded ads containing parameters.
 * Extends [AdConfigBase].
 *
 * @param jsonObject JSON configuration object
 */
internal class RewardedAdConfig3(jsonObject: JSONObject) : AdConfigBase(jsonObject, "rewarded"), AdDataProvider {

    private val rewardedParams = RicConfigReader(jsonObject, "rewarded")

    /**
     * Ad network details read from the "rm" section.
     */
    var adNetworkDetails: RefStringConfigAdNetworksDetails? = null
        private set

    /**
     * loadDetails reads configJson, so it runs after the base parsing.
     */
    override fun parseConfig() {
        super.parseConfig()
        loadDetails()
    }

    private fun loadDetails() {
        val rmDetails = configJson?.optJSONObject("rm")
        // A missing "rm" section or configJson falls back to an empty details object, so the field
        // is non-null after parsing.
        adNetworkDetails =
            (rmDetails?.let {
                JsonUtils.fromJson(
                    it.toString(), RefStringConfigAdNetworksDetails::class.java
                )
            }) ?: RefStringConfigAdNetworksDetails()
    }

    /**
     * Returns the pre reward impression milestone.
     */
    override fun getPreRiMd(): Int {
        // The milestone getters delegate to the reader of the "rewarded" section.
        return rewardedParams.getPreRiMd()
    }

    /**
     * Returns the reward impression milestone.
     */
    override fun getRiMd(): Int {
        return rewardedParams.getRiMd()
    }

    /**
     * Returns the ad load milestone.
     */
    override fun getLoadMd(): Int {
        return rewardedParams.getLoadMd()
    }
}
