/*
 * Extends the ExoPlayer-based interstitial config with two web view settings read from the same
 * JSON through Gson: "wv_dpc" becomes the dynamic poller details and "wv_obj" the generic details.
 * parseConfigs runs the parent parsing first, and a missing JSON or key gives a
 * default-constructed instance, so both lateinit properties are set once parsing has run.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class InterstitialConfig2(json: JSONObject?) : ExoPlayerConfig(json, "interstitial") {

    lateinit var webViewDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
        private set

    lateinit var webView: RefGenericConfigAdNetworksDetails
        private set

    override fun parseConfigs() {
        super.parseConfigs()
        loadWebViewDynamicPoller()
        loadWebViewDetails()
    }

    private fun loadWebViewDetails() {
        webView = json?.optJSONObject("wv_obj")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun loadWebViewDynamicPoller() {
        webViewDynamicPoller = json?.optJSONObject("wv_dpc")?.let {
            gson.fromJson(
                it.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }

}
