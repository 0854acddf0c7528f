/*
 * Pulls a string from a Yandex InterstitialAd through RefStringExtractor and turns it into a small
 * JSON summary. The JSON paths come from the adSource config. loadAd extracts the data only while
 * interstitialData is null, and load clears it so the next loadAd extracts again. Parsing picks
 * one asset object and records its id. That id is what getSdkVersion returns. Parsing also fills
 * "description", "image", "landing_page" and one key named by the config.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import org.json.JSONObject

class YandexInterstitialData (private val adSource: InterstitialStringConfig?) : AdNetworkAdapterBase<Any>() {
    private var interstitialData: JSONObject? = null
    private var adId: String = ""
    /**
     * Returns the id of the selected asset, which is empty until a parse finds one.
     */
    override fun getSdkVersion(): String  = adId

    override fun release() {}

    override fun getAdType(): AdMediaType  = AdMediaType.NORMAL

    override fun getAdInfo(): AdJsonType  = AdJsonType.INTERSTITIAL_AD_JSON

    override fun load() {
        interstitialData = null
    }

    override fun getData(): JSONObject? = interstitialData

    override fun loadAd(adView: WeakReference<Any>) {
        // Skips the work if data was already parsed. It also checks that the Yandex class is
        // present before the type check below touches it.
        if(interstitialData != null) return
        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) return
        val inter = adView.get()
        if(inter != null && inter is InterstitialAd) {
            adSource?.dataDetails?.let { details ->
                RefStringExtractor.extract(RefStringType.YANDEX_INTERSTITIAL_DATA, inter, details.key, details.md)
                    ?.value?.let { parseAdData(it, details) }
            }
        }
    }

    private fun parseAdData(values: String, dataCfg: RefStringConfigAdNetworksDetails) {
        try {
            // Set before any parsing, so the object stays non-null even if a later step throws.
            // That keeps later loadAd calls from extracting again.
            interstitialData = JSONObject()
            val mJson = JSONObject(values).optJSONObject(dataCfg.reg)
            val assets = mJson?.optJSONArray(dataCfg.key)
            // The path runs from the root to the object at reg, then the array at key, then the
            // element at index ml. For example, with reg "r", key "k" and ml 1,
            // {"r":{"k":[{},{"id":"x"}]}} yields adId "x".
            val images = if(mJson == null || assets == null) null else assets.optJSONObject(dataCfg.ml.toInt())
            adId = images?.optString("id") ?: ""

            //additional data
            val primAdditionalDataKey = adSource?.additionalData?.key
            val primAdditionalDataReg = adSource?.additionalData?.reg
            var prevImageKey = ""
            var prevImageValue = ""
            // A config value such as "a:b" gives a field name and a value name. A value with no
            // colon makes it[1] throw, and the catch below logs it.
            adSource?.additionalData?.rawCidRawData?.split(":")?.let {
                prevImageKey = it[0]
                prevImageValue = it[1]
            }

            //internal additional data
            val secAdditionalDataKey = adSource?.internalDetails?.key
            val secAdditionalDataReg = adSource?.internalDetails?.reg
            var secImagesKey = ""
            var secImagesValue = ""
            adSource?.internalDetails?.rawCidRawData?.split(":")?.let {
                secImagesKey = it[0]
                secImagesValue = it[1]
            }

            // Each array object goes to one branch, chosen by its secImagesKey field. The first
            // matching branch wins, so if two config names are equal, the earlier branch takes the
            // object. optString returns "" for a missing field.
            if(adSource?.internalDetails != null && images != null) {
                images.optJSONArray(dataCfg.rawCidRawData)?.let {
                    for (i in 0 until it.length()) {
                        val mObj = it.optJSONObject(i)
                        if (mObj != null) {
                            when (mObj.optString(secImagesKey)) {
                                // getString throws if the field is missing, which ends the rest of
                                // the parse.
                                secAdditionalDataKey -> interstitialData?.put(secAdditionalDataKey,
                                    mObj.getString(secImagesValue))

                                secAdditionalDataReg -> interstitialData?.put("description",
                                    mObj.getString(secImagesValue))

                                prevImageKey -> {
                                    // For example, with secImagesValue "v", prevImageValue "p" and
                                    // primAdditionalDataKey "u", the object
                                    // {"v":{"p":{"u":"img"}}} stores "img" as the image.
                                    val map =
                                        mObj.optJSONObject(secImagesValue)?.optJSONObject(prevImageValue)
                                    interstitialData?.put("image",
                                        map?.optString(primAdditionalDataKey))
                                }
                            }
                        }
                    }
                }
            }
            val data = images?.optJSONObject(primAdditionalDataReg)
            // If the lookup gives null, put with a null value removes the key instead of storing
            // it.
            interstitialData?.put("landing_page", data?.optString(primAdditionalDataKey))
        } catch (e: Exception) {
            // Fields stored before the failure remain in interstitialData.
            ErrorLogger.log(e)
        }
    }
}
