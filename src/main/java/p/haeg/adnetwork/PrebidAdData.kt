/*
 * Holds one Prebid ad's playback config, looked up at construction, and its markup, which
 * parseResponse sorts into VAST, JSON or MRAID with a media type. The other helpers pull values
 * out of Prebid objects through AdObjectType lookups keyed by fields of that config.
 */
package p.haeg.adnetwork

import android.os.Bundle
import org.json.JSONObject
import org.prebid.mobile.rendering.networking.BaseNetworkTask
import java.lang.ref.WeakReference

abstract class PrebidAdData(val adNetworkParams: AdNetworkParams) : MetaDataExtractor<Any> {

    var networkConfig: RemoteConfig? = null
        private set

    var mraidHtml: String? = null
        private set
    var vastXml: String? = null
        private set
    private var jsonData: JSONObject? = null
    open val isJson: Boolean get() = dataType == AdMarkupType.JSON
    open val isVast: Boolean get() = dataType == AdMarkupType.VAST

    override fun getData(): JSONObject? {
        return jsonData
    }

    var callback: HeaderBiddingProperties? = null
    var cacheKey: String = ""
    var resultType = AdMediaType.UNKNOWN
        private set
    var dataType = AdMarkupType.UNKNOWN
        private set

    /**
     * The registry entry is cast with as, so a null config or one that is not a
     * PlayerConfigProvider makes this call, and so construction, throw.
     */
    fun loadConfig() {
        networkConfig =
            (AdSdkRegistry.getInstance().getConfig(
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adFormat
            ) as PlayerConfigProvider).getPlaybackSource()
    }

    /**
     * Sorts by prefix: "<?xml ..." becomes VAST and VIDEO, "{...}" becomes JSON and NORMAL,
     * anything else, leading spaces included, becomes MRAID and HTML; fields set by earlier calls
     * are not cleared.
     */
    fun parseResponse(response: String?) {
        if (response == null) return
        try {
            when {
                response.startsWith("<?xml") -> {
                    dataType = AdMarkupType.VAST
                    vastXml = response
                    resultType = AdMediaType.VIDEO
                }

                response.startsWith("{") -> {
                    // dataType is set before parsing, so malformed JSON leaves it JSON while
                    // jsonData keeps its old value.
                    dataType = AdMarkupType.JSON
                    jsonData = JSONObject(response)
                    resultType = AdMediaType.NORMAL
                }

                else -> {
                    dataType = AdMarkupType.MRAID
                    mraidHtml = response
                    resultType = AdMediaType.HTML
                }
            }
        } catch (e: Exception) {
            // a response that fails to parse is ignored
        }
    }

    init {
        loadConfig()
    }

    fun fetchUrl(adView: WeakReference<Any>): String? {
        val getUrl = AdObjectType.PREBID_STRING.find(
            BaseNetworkTask::class.java,
            adView.get(),
            networkConfig?.pData?.md
        ) as BaseNetworkTask?
        return getUrl?.get()?.responseString
    }

    fun getBundleString(prebidData: Any, key: String): String? {
        val bundle = AdObjectType.PREBID_UUID_BUNDLE.find(Bundle::class.java, prebidData, networkConfig?.pUuid?.md) as Bundle?
        return bundle?.getString(key)
    }

    fun getMapValue(prebidData: Any, key: String): String? {
        // Takes only the first entry of the extracted map; an empty map, a non-map value or a
        // non-String entry value gives null.
        return (AdDataExtractor2.extract(AdObjectType.UNCACHEABLE, prebidData, key, networkConfig?.pUuid?.md)
            ?.value as? Map<*, *>)?.toList()?.firstOrNull()?.second as? String
    }
}
