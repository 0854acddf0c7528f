/*
 * Reads the "interstitial" JSON object and turns its nested "max_adview" and "wv" objects into
 * RefGenericConfigAdNetworksDetails through Gson. Each field starts as an empty default instance
 * and is replaced only when parsing runs.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.GsonBuilder
import org.json.JSONObject

internal class InterstitialConfig(json: JSONObject?) :
    AdNetworkConfig5(json, "interstitial") {

    var wvDetails: RefGenericConfigAdNetworksDetails =
        RefGenericConfigAdNetworksDetails()
        private set
    var maxAdViewDetails: RefGenericConfigAdNetworksDetails =
        RefGenericConfigAdNetworksDetails()
        private set

    /**
     * This runs after the two property initializers above, so when json is null or has no
     * "interstitial" key, both fields keep their defaults.
     */
    init {
        json?.optJSONObject("interstitial")?.let { mainData ->
            loadMaxAdView(mainData)
            loadWvDetails(mainData)
        }
    }

    private fun loadMaxAdView(json: JSONObject) {
        // When "max_adview" is missing, Gson gets an empty string and returns null, and the elvis
        // then keeps a default instance.
        maxAdViewDetails =
            GsonBuilder().create().fromJson(
                json.optJSONObject("max_adview")?.toString() ?: "",
                RefGenericConfigAdNetworksDetails::class.java
            ) ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * This uses the same fallback as loadMaxAdView, applied to the "wv" object.
     */
    private fun loadWvDetails(json: JSONObject) {
        this.wvDetails =
            GsonBuilder().create().fromJson(
                json.optJSONObject("wv")?.toString() ?: "",
                RefGenericConfigAdNetworksDetails::class.java
            ) ?: RefGenericConfigAdNetworksDetails()
    }
}
