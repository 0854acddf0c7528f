/*
 * Extends the native ad network JSON config with two sections, j_data and l_page, each parsed with
 * Gson after the base parse.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

internal class NativeAdConfig2(configObject: JSONObject) : AdNetworkJsonConfig(configObject, "native") {
    lateinit var jsonData: RefJsonConfigAdNetworksDetails
    lateinit var landingPage: RefStringConfigAdNetworksDetails

    /**
     * Both lateinit fields are set only here, so reading them before parseAll throws
     * UninitializedPropertyAccessException.
     */
    override fun parseAll() {
        super.parseAll()
        parseJsonData()
        parseLandingPage()
    }

    fun parseJsonData() {
        val data = json
        val jData = data?.optJSONObject("j_data")

        // A missing section, or Gson returning null, falls back to an empty details object, so
        // jsonData is never null after parsing.
        jsonData = (if (data != null && jData != null)
            gson.fromJson(jData.toString(), RefJsonConfigAdNetworksDetails::class.java)
        else
            null)
                ?: RefJsonConfigAdNetworksDetails()
    }

    fun parseLandingPage() {
        val data = json
        val page = data?.optJSONObject("l_page")

        // The same empty-object fallback applies to l_page.
        landingPage = (if (data != null && page != null)
            gson.fromJson(page.toString(), RefStringConfigAdNetworksDetails::class.java)
        else
            null)
                ?: RefStringConfigAdNetworksDetails()
    }
}
