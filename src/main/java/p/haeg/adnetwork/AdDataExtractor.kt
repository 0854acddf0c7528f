/*
 * Reads one string value from an ad object and caches it: fetchData resolves a JSON object from
 * the ad view using the config details and mediation SDK, then stores the field named by
 * details.value, and getData returns that cache, which stays null until a fetch succeeds.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class AdDataExtractor(
    private val adConfig: AdMobConfig?,
    private val mediationSdk: AdSdk,
    private val adFormat: AdFormat,
    private val refId: AdObjectType
) : MetaDataExtractor<Any> {

     private var cachedData: String? = null

    override fun fetchData(adViewWeakRef: WeakReference<Any>) {
        // A non-blank cached value skips the lookup, while a null or blank result leaves the next
        // call free to try again.
        if (cachedData.isNullOrBlank()) {
            adConfig?.let {
                val adView = adViewWeakRef.get() ?: return
                it.details?.let { details ->
                    val data = AdLifecycle.resolveJson<JSONObject>(refId, adView, details.me, details.keys, details.getActualMd(mediationSdk, adFormat))
                    cachedData = data?.optString(details.value)
                }
            }
        }
    }

    override fun getData(): String? {
        return cachedData
    }

}
