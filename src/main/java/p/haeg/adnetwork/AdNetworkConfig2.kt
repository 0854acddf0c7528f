/*
 * Takes the section under internalKey from the full config JSON. It parses the "obj", "wv", "data"
 * and "in_data" objects into reference detail models, using an empty default model when a section
 * is absent. All four lateinit fields are set during construction through parseAll.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig2(
    allConfig: JSONObject?, internalKey: String?) : AdNetworkConfig5(allConfig, internalKey) {

    val gson: Gson = GsonBuilder().create()

    /**
     * Starts as an empty object, so a missing internalKey still leads to default models.
     * optJSONObject gives null when the value is not an object, and that also leads to defaults.
     */
    private var json: JSONObject? = JSONObject()
    val jsonObject get() = json

    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var wv: RefGenericConfigAdNetworksDetails
    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var internalData: RefStringConfigAdNetworksDetails


    /**
     * gson and json are declared above, so they are initialized before this block runs. Because
     * parseAll is open, a subclass override runs here, before that subclass's own property
     * initializers.
     */
    init {
        if (allConfig?.has(internalKey) == true) {
            json = allConfig.optJSONObject(internalKey)
        }

        parseAll()
    }

    private fun parseData() {
        // If "data" is missing, or Gson's result is not the expected type, an empty
        // RefStringConfigAdNetworksDetails is used.
        data = json?.optJSONObject("data")?.let { data ->
            gson.fromJson(
                data.toString(),
                RefStringConfigAdNetworksDetails::class.java
            ) as? RefStringConfigAdNetworksDetails
        } ?: RefStringConfigAdNetworksDetails()
    }

    private fun parseInData() {
        internalData = json?.optJSONObject("in_data")?.let { data ->
            gson.fromJson(
                data.toString(),
                RefStringConfigAdNetworksDetails::class.java
            ) as? RefStringConfigAdNetworksDetails
        } ?: RefStringConfigAdNetworksDetails()
    }

    private fun parseObj() {
        obj = json?.optJSONObject("obj")?.let { obj ->
            gson.fromJson(
                obj.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            ) as? RefGenericConfigAdNetworksDetails
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseWv() {
        wv = json?.optJSONObject("wv")?.let { wv ->
            gson.fromJson(
                wv.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            ) as? RefGenericConfigAdNetworksDetails
        } ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * Assigns every lateinit field, so none of them throws on access after construction.
     */
    open fun parseAll() {
        parseObj()
        parseWv()
        parseData()
        parseInData()
    }
}
