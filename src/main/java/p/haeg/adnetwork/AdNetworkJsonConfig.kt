/*
 * Parses one ad network's section of a remote JSON config into five typed detail objects using
 * Gson. Any key that is missing or not a JSON object gets a default-constructed instance instead.
 * The constructor selects the section stored under adNetworkKey and then runs parseAll, so the
 * getters already return parsed values once construction finishes. A subclass that overrides
 * parseAll must still assign every lateinit field, for example by calling super, or the matching
 * getter throws UninitializedPropertyAccessException.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

internal open class AdNetworkJsonConfig(
    remoteConfig: JSONObject?,
    adNetworkKey: String?
) : AdNetworkConfig5(remoteConfig, adNetworkKey) {

    private val gson: Gson = GsonBuilder().create()
    /**
     * Starts as an empty object, so when remoteConfig is null or lacks the key, every lookup
     * returns null and each field takes its default.
     */
    private var jsonObject: JSONObject? = JSONObject()
    private lateinit var maxObject: RefGenericConfigAdNetworksDetails
    private lateinit var googleObject: RefGenericConfigAdNetworksDetails
    private lateinit var data: RefStringConfigAdNetworksDetails
    private lateinit var dataTarget: RefStringConfigAdNetworksDetails
    private lateinit var creativeId: RefStringConfigAdNetworksDetails

    init {
        if (remoteConfig != null && remoteConfig.has(adNetworkKey)) {
            // optJSONObject returns null when the value under the key is not an object; jsonObject
            // then becomes null, and the ?. lookups below again yield defaults.
            jsonObject = remoteConfig.optJSONObject(adNetworkKey)
        }
        // Runs inside the constructor, before any subclass initializers have run.
        parseAll()
    }

    open fun parseAll() {
        parseMaxObject()
        parseGoogleObject()
        parseData()
        parseDataTarget()
        parseCreativeId()
    }

    fun parseMaxObject() {
        val maxObject =
            if (jsonObject?.optJSONObject("max_obj") != null) {
                // Gson maps the object's JSON text onto the class; a shape it cannot bind makes
                // fromJson throw, and nothing here catches that.
                gson.fromJson(
                    jsonObject?.optJSONObject("max_obj")
                        ?.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            } else null
        this.maxObject = maxObject ?: RefGenericConfigAdNetworksDetails()
    }


    /**
     * Follows the same pattern as parseMaxObject, but for the "g_obj" key.
     */
    fun parseGoogleObject() {
        val googleObject =
            if (jsonObject?.optJSONObject("g_obj") != null) {
                gson.fromJson(
                    jsonObject?.optJSONObject("g_obj")
                        ?.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            } else null
        this.googleObject = googleObject ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * The let form parses only when "data" holds an object; otherwise the default applies.
     */
    fun parseData() {
        val data = jsonObject?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        }
        this.data = data ?: RefStringConfigAdNetworksDetails()
    }

    fun parseDataTarget() {
        val data =
            jsonObject?.optJSONObject("data_target")?.let {
                gson.fromJson(
                    it.toString(),
                    RefStringConfigAdNetworksDetails::class.java
                )
            }
        dataTarget = data ?: RefStringConfigAdNetworksDetails()
    }

    fun parseCreativeId() {
        val data = jsonObject?.optJSONObject("crid")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        }
        creativeId = data ?: RefStringConfigAdNetworksDetails()
    }

    /**
     * Exposes the same Gson instance used for parsing, so callers can decode further pieces
     * consistently.
     */
    fun getGson(): Gson {
        return gson
    }

    fun getMaxObject(): RefGenericConfigAdNetworksDetails {
        return maxObject
    }

    fun getGoogleObject(): RefGenericConfigAdNetworksDetails {
        return googleObject
    }

    fun getData(): RefStringConfigAdNetworksDetails {
        return data
    }

    fun getDataTarget(): RefStringConfigAdNetworksDetails {
        return dataTarget
    }

    fun getCreativeId(): RefStringConfigAdNetworksDetails {
        return creativeId
    }

    /**
     * Returns null when the network's key held a non-object value, and the empty object when the
     * key was absent.
     */
    fun getJson(): JSONObject? {
        return jsonObject
    }
}
