/*
 * Reads two optional sub-objects from the remote JSON configuration and turns them into typed
 * settings with Gson, falling back to default-constructed objects. parseConfigs runs the base
 * parsing first and then fills both lateinit fields, so neither field may be read before
 * parseConfigs has run.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

open class ExoPlayerConfig(jsonObject: JSONObject?, keySuffix: String?) :
    GsonJsonConfig(jsonObject, keySuffix) {
    lateinit var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
    lateinit var exoplayer: RefGenericConfigAdNetworksDetails
    override fun parseConfigs() {
        super.parseConfigs()
        parseDynamicPollerConfig()
        parseExoplayerConfig()
    }

    fun parseExoplayerConfig() {
        // A null jsonObject or a missing "ex_obj" key yields a default instance, so the field is
        // always initialised.
        exoplayer = jsonObject?.optJSONObject("ex_obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseDynamicPollerConfig() {
        exoplayerDynamicPoller = jsonObject?.optJSONObject("ex_dpc")
            ?.let {
                gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
            } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
