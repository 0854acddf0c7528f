/*
 * Reads one network's section from the mediators JSON, chosen by configKey, and turns its "wv",
 * "obj" and "wv_dpc" objects into typed settings with Gson during construction. Each getter
 * returns the parsed object, or a default-constructed one when the key was absent, so after
 * construction no getter meets an unset lateinit field.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

abstract class AdNetworkConfig(mediatorsConfig: JSONObject?, configKey: String?) :
    AdNetworkConfig5(mediatorsConfig, configKey) {

    private val gson: Gson = GsonBuilder().create()

    /**
     * A missing mediatorsConfig or a missing key both give an empty object, so each parser falls
     * back to its defaults.
     */
    private var data: JSONObject = mediatorsConfig?.optJSONObject(configKey) ?: JSONObject()

    /**
     * This block must stay below gson and data: Kotlin runs initializers in textual order, and
     * moving it up would parse while those are still unset.
     */
    init {
        parseAll()
    }

    private lateinit var wv: RefGenericConfigAdNetworksDetails
    fun getTestTagConfig(): RefGenericConfigAdNetworksDetails = wv

    private lateinit var obj: RefGenericConfigAdNetworksDetails
    fun getObjConfig(): RefGenericConfigAdNetworksDetails = obj

    private lateinit var dynamicWV: RefDynamicPollerConfigAdNetworksDetails
    fun getDynamicPollerConfig(): RefDynamicPollerConfigAdNetworksDetails = dynamicWV

    fun parseWvConfig() {
        wv = data.optJSONObject("wv")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseObjConfig() {
        obj = data.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseDynamicPollerConfig() {
        dynamicWV = data.optJSONObject("wv_dpc")?.let {
            gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }

    fun parseAll() {
        parseWvConfig()
        parseObjConfig()
        parseDynamicPollerConfig()
    }
}
