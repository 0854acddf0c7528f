/*
 * Parses the rewarded section of an ad network JSON config. After the base parsing, it reads a
 * urls object into generic details with Gson.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class RewardedUrlsConfig(obj: JSONObject?) :
    AdNetworkJsonConfig(obj, "rewarded") {

    lateinit var urls: RefGenericConfigAdNetworksDetails

    override fun parseAll() {
        super.parseAll()
        parseUrls()
    }

    private fun parseUrls() {
        val details = json?.optJSONObject("urls")?.let { urlsJson ->
            gson.fromJson(urlsJson.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }

        // A null json or a missing urls object gives an empty details instance, so urls is always
        // initialized after parseAll.
        this.urls = details ?: RefGenericConfigAdNetworksDetails()
    }

}
