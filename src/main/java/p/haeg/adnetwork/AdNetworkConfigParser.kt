/*
 * Reads one named section of a JSON configuration and turns its "obj", "wv" and "data" sub-objects
 * into typed detail objects with Gson. The constructor first picks the section into rootJson, then
 * parseConfigs fills the three lateinit properties, so all are set once construction ends. A
 * missing or non-object part yields a default-constructed detail object instead of null.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfigParser(obj: JSONObject?, s: String?) : AdNetworkConfig5(obj, s) {

    lateinit var obj: RefGenericConfigAdNetworksDetails
        private set
    lateinit var wv: RefGenericConfigAdNetworksDetails
        private set
    lateinit var data: RefStringConfigAdNetworksDetails
        private set

    /**
     * gson and rootJson must stay declared above the init block, because Kotlin runs initializers
     * top to bottom and parseConfigs reads both.
     */
    val gson: Gson = GsonBuilder().create()
    var rootJson: JSONObject? = JSONObject()
        private set

    init {
        // Here obj is the constructor's JSONObject, not the property. rootJson keeps its empty
        // object when obj is null or lacks key s, and becomes null when the value under s is not
        // an object; either way each sub-parse falls back to defaults.
        obj?.let {
            if (obj.has(s)) {
                rootJson = obj.optJSONObject(s)
            }
        }
        parseConfigs()
    }

    /**
     * Called from init, so an override runs before the subclass's own property initializers.
     */
    open fun parseConfigs() {
        parseObjConfig()
        parseWvConfig()
        parseDataConfig()
    }

    private fun parseObjConfig() {
        obj = rootJson?.optJSONObject("obj")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseWvConfig() {
        wv = rootJson?.optJSONObject("wv")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseDataConfig() {
        data = rootJson?.optJSONObject("data")?.let {
            gson.fromJson(
                it.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }
}
