/*
 * Holds remote per-network settings read by Gson through short JSON keys. Most entries are
 * nullable reference details, for example the WebView and dialog entries that reflection lookups
 * use. A poller config, adapter names and a UUID regex list complete it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.annotations.SerializedName

open class RemoteConfig {

    @SerializedName("ad_data")
    var adData: RefJsonConfigAdNetworksDetails? = null

    @SerializedName("p_data")
    var pData: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("ad_uuid")
    var adUuid: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("p_uuid")
    var pUuid: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("wv")
    var webView: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("a_dialog")
    var adDialog: RefGenericConfigAdNetworksDetails? = null

    @SerializedName("adpc")
    var dynamicPoller: RefDynamicPollerConfigAdNetworksDetails? = null

    /**
     * Declared as val with an empty default. Gson writes the field reflectively, so a present key
     * still fills it and an absent key leaves it empty.
     */
    @SerializedName("adapters")
    val adapters: List<String> = emptyList()

    @SerializedName("ad_uuid_regex_list")
    val adUuidRegexList: List<RefStringConfigAdNetworksDetails> = emptyList()
}
