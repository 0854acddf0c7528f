/*
 * After the base parseAll, parses the "urls" object of the config JSON into
 * RefGenericConfigAdNetworksDetails.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class InterstitialUrlConfig(json: JSONObject?) :
    AdNetworkJsonConfig(json, "interstitial") {

    /**
     * This is set only in parseAll. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var urls: RefGenericConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        loadUrls()
    }

    private fun loadUrls() {
        // A missing "urls" object or a null json gives an empty default.
        urls = json?.optJSONObject("urls")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
