/*
 * Parses the interstitial section, then turns its "a_data" object, if there is one, into
 * additionalData with gson.k.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

internal class InterstitialStringConfig (
    json: JSONObject
): AdNetworkConfig2(
    json,
    "interstitial"
) {
    lateinit var additionalData: RefStringConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        parseAdditionalData()
    }

    private fun parseAdditionalData() {
        val dataObject = jsonObject?.optJSONObject("a_data")

        val config = if (dataObject != null) {
            gson.k(
                dataObject.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } else {
            null
        }

        // Falling back to a default instance means additionalData is always set once parseAll
        // finishes. It is lateinit, so reading it earlier throws.
        additionalData = config ?: RefStringConfigAdNetworksDetails()
    }
}
