/*
 * Pulls bid JSON out of a full-screen Moloco ad through DataRefExtractor, keeping the first bid's
 * markup as data and its creative id, which getSdkVersion returns. load clears the data so that
 * the next loadFromAdView extracts again. reset does nothing, and the media type is always VIDEO.
 */
package p.haeg.adnetwork

import com.moloco.sdk.publisher.FullscreenAd
import java.lang.ref.WeakReference
import org.json.JSONObject

class MolocoBidDataRef(private val adNetworkConfig: MolocoAdConfig?, private val dataRefId: AdObjectType) : AdNetworkAdapterBase<Any?>() {

    private var data: String? = null

    override fun reset() {

    }

    override fun getAdType(): AdMediaType {
        return AdMediaType.VIDEO
    }

    /**
     * Returns the creative id, which stays an empty string until a bid has been parsed.
     */
    override fun getSdkVersion(): String {
        return creativeId
    }

    override fun getAdInfo(): Nothing? {
        return null
    }

    private var creativeId: String = ""

    override fun load() {
        this.data = null
    }

    override fun getData(): String? {
        return data
    }

    override fun loadFromAdView(adView: WeakReference<Any?>) {
        // Data already extracted is kept until load clears it, so repeated calls do not parse
        // again.
        if (!data.isNullOrBlank()) {
            return
        }
        if(!ClassUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            return
        }
        val fullscreenAd = adView.get() as? FullscreenAd ?: return
        // Without a string config nothing is extracted and data stays null.
        adNetworkConfig?.stringConfig?.let { stringConfig ->
            val extractDataRef = DataRefExtractor.extract(
                targetId = this.dataRefId,
                adNetworkView = fullscreenAd,
                accessPath = stringConfig.key,
                dataMd = stringConfig.md
            );
            extractDataRef?.value?.let { json ->
                // First bid of the first seat holds the creative id and the markup
                val jsonData = JSONObject(json).optJSONArray("seatbid")?.getJSONObject(0)
                    ?.getJSONArray("bid")?.getJSONObject(0)

                if(jsonData != null){
                    // optString returns an empty string for a missing key, and a blank data value
                    // lets the check above allow a later retry.
                    creativeId = jsonData.optString("crid")
                    this.data = jsonData.optString("adm")
                }

            }
        }
    }

}
