/*
 * After the base initialize, parses the "obj" object of jsonData into nativeDetails, with an empty
 * default when it is missing. nativeDetails stays null until initialize runs.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class NativeAdConfig(json: JSONObject?) : BaseAdData(json, "native") {

    var nativeDetails: RefGenericConfigAdNetworksDetails? = null
        private set

    override fun initialize() {
        super.initialize()
        loadNativeDetails()
    }

    private fun loadNativeDetails() {
        nativeDetails =
            jsonData.optJSONObject("obj")?.let {
                gson.fromJson(
                    it.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            } ?: RefGenericConfigAdNetworksDetails()
    }
}
