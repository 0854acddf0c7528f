/*
 * Parses the "banner" section of the ad-network config. After the base parsing, it passes that
 * section's "m_obj" object, as JSON text, to getGson().k with the details class. The result is
 * stored for getMediatorObject.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class BannerConfig(jsonObject: JSONObject?) :
    AdNetworkConfigParser(jsonObject, "banner") {

    /**
     * Set only by parseMediatorObject. Calling getMediatorObject before parseConfigs has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mediatorObject: RefGenericConfigAdNetworksDetails

    override fun parseConfigs() {
        super.parseConfigs()
        parseMediatorObject()
    }

    private fun parseMediatorObject() {
        val configJson = getRootJson()
        val jsonObject: JSONObject? = configJson?.optJSONObject("m_obj")
        val refAdNetworkDetails =
            if (configJson != null && jsonObject != null) {
                getGson().k(jsonObject.toString(), RefGenericConfigAdNetworksDetails::class.java)
            } else null
        // The field is always set: a missing root, a missing "m_obj" or a null result each store a
        // default-constructed details object.
        return setMediatorObject(refAdNetworkDetails ?: RefGenericConfigAdNetworksDetails())
    }

    fun getMediatorObject(): RefGenericConfigAdNetworksDetails {
        return mediatorObject
    }

    private fun setMediatorObject(mediatorObject: RefGenericConfigAdNetworksDetails) {
        this.mediatorObject = mediatorObject
    }
}
