/*
 * Parses one method section of an ad network JSON config into three typed detail objects. The
 * constructor narrows the input to the sub-object stored under methodType. parseConfigs then
 * deserializes that sub-object's "obj", "wv" and "data" entries with Gson. Any entry that is
 * absent or not an object falls back to a freshly built default instance. Subclasses can override
 * parseConfigs to parse more sections.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig4(
    jsonObject: JSONObject?,
    methodType: String
) : AdNetworkConfig5(jsonObject, methodType) {

    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var wv: RefGenericConfigAdNetworksDetails
    lateinit var data: RefStringConfigAdNetworksDetails
    val gson = GsonBuilder().create()
    /**
     * Starts empty, so a config without the methodType key parses to all-default details instead
     * of failing.
     */
    var json: JSONObject? = JSONObject()

    /**
     * gson and json are declared above this block and so are initialized before parseConfigs runs;
     * moving them below it would leave them unset during parsing.
     */
    init {
        if (jsonObject != null && jsonObject.has(methodType)) {
            // optJSONObject gives null when the value is not an object, which leaves json null and
            // sends all three parsers to their defaults.
            json = jsonObject.optJSONObject(methodType)
        }
        parseConfigs()
    }

    open fun parseConfigs() {
        parseObjConfig()
        parseWvConfig()
        parseDataConfig()
    }

    fun parseDataConfig() {
        val dataJson = json?.optJSONObject("data")
        data = dataJson?.let {
            // The entry is turned back into a string so Gson can map it onto the detail class.
            gson.fromJson(
                dataJson.toString(),
                RefStringConfigAdNetworksDetails::class.java
            )
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObjConfig() {
        val objJson = json?.optJSONObject("obj")
        obj = objJson?.let {
            gson.fromJson(
                objJson.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseWvConfig() {
        val infoJson = json?.optJSONObject("wv")
        wv = infoJson?.let {
            gson.fromJson(
                infoJson.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
