/*
 * Pulls the first ad entry out of an AppLovin native ad's JSON and caches it with its ad and event
 * ids. fetchAdData resolves the ad object and extracts JSON using the config's details. It keeps
 * the entry only when the JSON's zone key equals sourceKey, ignoring case. reset clears the cache
 * so the next fetch runs again.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class AppLovinNativeData(
    val config: NativeAdBase?,
    val mediationSdk: AdSdk,
    val adFormat: AdFormat,
    val sourceKey: String?,
) : MetaDataExtractor<Any> {

    override var data: JSONObject? = null
    var adId: String? = null
    var eventId: String? = null

    fun reset() {
        data = null
        adId = null
        eventId = null
    }

    override fun release() {
        // No resources to release at the moment.
    }

    override fun fetchAdData(adView: WeakReference<Any>) {
        // A stored entry short-circuits later calls until reset clears it.
        if (data != null) return
        if (!ClassUtils.hasClass("com.applovin.sdk.AppLovinSdk")) return

        // When the view holds the AppLovin SDK object, a reflective lookup tries to reach the ad
        // object inside it, falling back to the view itself if none is found.
        val adObject = if (adView.get() is AppLovinSdk) {
            ReflectionUtils.findObject(
                refId = AdObjectType.APPLOVIN_NATIVE_OBJECT,
                extraData = 9,
                cls = AppLovinSdk::class.java,
                adObject = adView.get()
            ) ?: adView.get()
        } else {
            adView.get()
        }

        val nativeJsonValue = config?.let { config ->
            AdLifecycle.extractJson(
                type = AdObjectType.APPLOVIN_NATIVE_JSON,
                adObject = adObject,
                me = config.configDetails.me,
                keys = config.configDetails.keys,
                md = config.configDetails.getActualMd(mediationSdk, adFormat)
            )
        }

        if (nativeJsonValue != null) {
            try {
                if (MaxAdsHelper.getZoneKey(nativeJsonValue).equals(sourceKey, ignoreCase = true)) {
                    val adsArr: JSONArray = nativeJsonValue.getJSONArray("ads")
                    // eventId is stored even when "ads" is empty, while data stays null so a later
                    // call tries again. A missing "ads" array throws and is only logged.
                    eventId = nativeJsonValue.optString("event_id")
                    if (adsArr.length() > 0) {
                        val adDataJson: JSONObject = adsArr.getJSONObject(0)
                        adId = adDataJson.optString("ad_id")
                        data = adDataJson
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

}
