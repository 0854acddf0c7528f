/*
 * Parses the "native" section of an ad network config. It adds a landing-page entry, read from
 * "l_page", to what the parent parser extracts. An empty default is used when that entry is absent
 * or not an object.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class NativeAdConfig3(
    jsonObject: JSONObject?
) : AdNetworkConfigParser(jsonObject, "native") {

    lateinit var landingPage: RefGenericConfigAdNetworksDetails

    override fun parseConfigs() {
        // The parent sections are parsed first, and the landing page is parsed after them.
        super.parseConfigs()
        parseLandingPage()
    }

    fun parseLandingPage() {
        // A null rootJson or a missing "l_page" entry both lead to the default instance.
        val landingPageJson = rootJson?.optJSONObject("l_page")
        landingPage = landingPageJson?.let {
            gson.fromJson(
                landingPageJson.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

}
