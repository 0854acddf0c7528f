/*
 * Reads one keyed section of a JSON config into two Gson-parsed models, obj and data, during
 * construction. The section is picked by key, and then parseConfig fills both fields, substituting
 * an empty model when the matching sub-object is absent.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class GsonJsonConfig(config: JSONObject?, key: String?) : AdNetworkConfig5(config, key) {

    lateinit var obj: RefGenericConfigAdNetworksDetails
        private set
    lateinit var data: RefStringConfigAdNetworksDetails
        private set
    val gson: Gson
    var configJson: JSONObject?
        private set

    init {
        val gsonBuilder = GsonBuilder()
        gson = gsonBuilder.create()

        configJson = JSONObject()
        var jsonObject: JSONObject? = null
        // With no config or no such key, configJson ends up null and both models fall back to
        // defaults; for example, a missing "interstitial" key leaves obj and data as empty
        // instances.
        if (config != null && config.has(key)) {
            jsonObject = config.optJSONObject(key)
        }
        configJson = jsonObject

        // Runs in the constructor, so an override of parseConfig executes before any subclass
        // property initializers.
        parseConfig()
    }

    fun parseData() {
        val dataJsonObject = configJson?.optJSONObject("data")
        val details = if (dataJsonObject !== null) gson.fromJson(
            dataJsonObject.toString(),
            RefStringConfigAdNetworksDetails::class.java
        ) else null
        data = details ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObj() {
        val objJsonObject = configJson?.optJSONObject("obj")
        val details = if (objJsonObject !== null) gson.fromJson(
            objJsonObject.toString(),
            RefGenericConfigAdNetworksDetails::class.java
        ) else null
        obj = details ?: RefGenericConfigAdNetworksDetails()
    }

    open fun parseConfig() {
        parseObj()
        parseData()
    }
}
