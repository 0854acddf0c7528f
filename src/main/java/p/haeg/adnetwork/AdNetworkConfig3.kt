/*
 * Reads one keyed section of a JSON config and uses Gson to turn its "obj" and "data" children
 * into typed detail objects. The constructor picks the section, then parseConfigs fills obj before
 * data. Each one falls back to a default instance when its child is missing, so both lateinit
 * fields are set once construction ends.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

internal open class AdNetworkConfig3(jsonObject: JSONObject?, key: String?) :
    AdNetworkConfig5(jsonObject = jsonObject, key = key) {

    private val gson: Gson = GsonBuilder().create()

    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var obj: RefGenericConfigAdNetworksDetails

    /**
     * Starts as an empty object, so when jsonObject is null or lacks the key, both parses find no
     * children and use defaults.
     */
    var json: JSONObject? = JSONObject()

    init {
        if (jsonObject != null) {
            if (jsonObject.has(key)) {
                // optJSONObject returns null if the value under key is not an object; the safe
                // calls below then also produce defaults.
                json = jsonObject.optJSONObject(key)
            }
        }
        parseConfigs()
    }

    fun parseConfigs() {
        parseGenericConfig()
        parseStringConfig()
    }

    fun parseStringConfig() {
        data = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseGenericConfig() {
        obj = json?.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
