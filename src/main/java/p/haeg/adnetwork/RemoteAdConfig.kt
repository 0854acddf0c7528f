/*
 * Parses one ad network's section of a remote JSON config into detail objects using Gson. The init
 * block narrows the JSON to the object under keyName, then parseAll reads the "wv", "a_dialog",
 * "event", "ad_obj" and "prebid_cfg" sub-objects. A section that is missing or not a JSON object
 * leaves its field at the default. The web view default is an empty details object, the dialog,
 * event and ad object defaults are null, and the prebid default is a fresh RemoteConfig.
 * getPlaybackSource returns the prebid config, and getPlayerConfig always returns null.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class RemoteAdConfig(
    configJson: JSONObject?,
    keyName: String?
) : AdNetworkConfig5(configJson, keyName), PlayerConfigProvider {
    /**
     * When keyName is absent, this stays an empty object, so every parser finds nothing and the
     * defaults remain.
     */
    private var configJson: JSONObject? = JSONObject()
    private var webViewDetails: RefGenericConfigAdNetworksDetails =
        RefGenericConfigAdNetworksDetails()
    private var eventDetails: RefGenericConfigAdNetworksDetails? = null
    private var dialogDetails: RefGenericConfigAdNetworksDetails? = null
    private var adObjDetails: RefGenericConfigAdNetworksDetails? = null
    /**
     * Returned by getPlaybackSource, so callers get a RemoteConfig instance even when "prebid_cfg"
     * is absent.
     */
    private var prebidConfig: RemoteConfig = RemoteConfig()

    override fun getPlaybackSource(): RemoteConfig {
        return prebidConfig
    }

    /**
     * Returns null for every markup type and owner; player settings are exposed only through
     * getPlaybackSource.
     */
    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): Nothing? {
        return null
    }

    private val gson: Gson = GsonBuilder().create()

    init {
        // Inside init, configJson is the constructor argument, i.e. the whole document. If the
        // value under keyName is not a JSON object, optJSONObject gives null, and all parsers are
        // then skipped.
        if (configJson != null && configJson.has(keyName)) {
            this.configJson = configJson.optJSONObject(keyName)
        }
        // Runs after the narrowing step and after gson is initialized, since gson is declared
        // above this block.
        parseAll()
    }

    // Each section is read from its own key of this network's config
    fun parseAll() {
        parseWebView()
        parseDialog()
        parseEvent()
        parseAdObject()
        parsePrebid()
    }

    fun parseAdObject() {
        this.configJson?.let {
            val key = "ad_obj"
            var objDetails = it.optJSONObject(key)
            objDetails?.let {
                // Calling a parse method again replaces its field only when the section is
                // present; an absent section keeps the earlier value.
                adObjDetails = gson.fromJson<RefGenericConfigAdNetworksDetails>(
                    objDetails.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            }

        }
    }

    fun getAdObjDetails(): RefGenericConfigAdNetworksDetails? {
        return adObjDetails
    }

    fun parseDialog() {
        this.configJson?.let {
            val key = "a_dialog"
            var obj = it.optJSONObject(key)
            obj?.let {
                dialogDetails = gson.fromJson<RefGenericConfigAdNetworksDetails>(
                    obj.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            }

        }
    }

    fun getDialogDetails(): RefGenericConfigAdNetworksDetails? {
        return dialogDetails
    }

    fun parseEvent() {
        this.configJson?.let {
            val key = "event"
            var obj = it.optJSONObject(key)
            obj?.let {
                eventDetails = gson.fromJson<RefGenericConfigAdNetworksDetails>(
                    obj.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            }

        }
    }

    fun getEventDetails(): RefGenericConfigAdNetworksDetails? {
        return eventDetails
    }

    fun parseWebView() {
        this.configJson?.let {
            val key = "wv"
            var obj = it.optJSONObject(key)
            obj?.let {
                // This field is only replaced with a parsed object, never set to null, which lets
                // getWebViewDetails return a non-null value.
                webViewDetails = gson.fromJson<RefGenericConfigAdNetworksDetails>(
                    obj.toString(),
                    RefGenericConfigAdNetworksDetails::class.java
                )
            }

        }
    }

    fun parsePrebid() {
        this.configJson?.let {
            val key = "prebid_cfg"
            var obj = it.optJSONObject(key)
            obj?.let {
                prebidConfig = gson.fromJson<RemoteConfig>(obj.toString(), RemoteConfig::class.java)
            }

        }
    }

    fun getWebViewDetails(): RefGenericConfigAdNetworksDetails {
        return this.webViewDetails
    }


}
