/*
 * Adds two parsed detail objects to the base ad data, one from the "obj" entry and one from the
 * "m_obj" entry of the JSON.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal open class NetworkDetailsConfig(
    data: JSONObject,
    adFormat: String
) : BaseAdData(data = data, adFormat = adFormat) {

    var details: RefGenericConfigAdNetworksDetails? = null
    var mediatorDetails: RefGenericConfigAdNetworksDetails? = null

    override fun initialize() {
        super.initialize()
        // Both are parsed after the base initialization, so data is ready to read.
        parseDetails()
        parseMediatorDetails()
    }

    fun parseMediatorDetails() {
        // A missing or non-object entry leaves an empty default instance rather than null.
        mediatorDetails = data.optJSONObject("m_obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseDetails() {
        details = data.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
