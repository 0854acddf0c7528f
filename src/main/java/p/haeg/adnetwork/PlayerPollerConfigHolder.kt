/*
 * Extends the ad network config with a player poller config, read from the "mp_pol" key after the
 * base parsing.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import org.json.JSONObject

class PlayerPollerConfigHolder(json: JSONObject?, key: String?) :
    AdNetworkConfig4(json, key) {

    lateinit var playerPoller: RefDynamicPollerConfigAdNetworksDetails

    public override fun parseConfigs() {
        super.parseConfigs()
        this.parsePollerConfig()
    }

    fun parsePollerConfig() {
        val pollerJson = json?.optJSONObject("mp_pol")
        // A missing key or a null Gson result falls back to a default instance; playerPoller stays
        // unset until parseConfigs runs.
        playerPoller = if (pollerJson != null) {
            gson.fromJson(pollerJson.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } else {
            null
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
