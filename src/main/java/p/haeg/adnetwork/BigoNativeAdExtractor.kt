/*
 * Collects metadata from a Bigo native ad: bindAd reads the creative type and id, builds JSON with
 * title and description, then adds image and landing URLs found by reflection using the Bigo
 * native config, which is loaded at construction and on reloadConfig. load drops the JSON until
 * the next bindAd.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import sg.bigo.ads.api.NativeAd
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

class BigoNativeAdExtractor : AdNetworkAdapterBase<Any>() {

    private var bigoConfig: NativeAdConfig3? = null
    private var creativeId: String? = null
    private var creativeType: AdMediaType = AdMediaType.UNKNOWN
    private var adInfoJson: JSONObject? = null

    init {
        loadConfig()
    }

    override fun bindAd(adView: WeakReference<Any>) {
        // Anything other than a NativeAd, or a cleared reference, leaves the earlier state
        // untouched.
        val ad = adView.get() as? NativeAd ?: return
        readCreativeType(ad)
        creativeId = ad.creativeId
        adInfoJson = JSONObject().apply {
            put("title", ad.title)
            put("description", ad.description)
        }
        // Must follow the JSON creation, since appendUrls writes into adInfoJson and does nothing
        // while it is null.
        appendUrls(ad)
    }

    private fun extractImageUrl(ad: NativeAd): String? {
        val md = bigoConfig?.dataConfig?.md ?: 2
        val objects: Iterable<Array<*>> = ReflectionUtils.getObjects(Array<Any>::class.java, ad, md)
        // First non-empty, non-String array whose element field count matches the configured value
        val imageArray = objects.firstOrNull { array ->
            array.isNotEmpty() && array !is Array<String> && run {
                // Without a configured ml value no array qualifies, so the image URL stays absent.
                val ml = bigoConfig?.dataConfig?.ml ?: return@run false
                array[0]!!.javaClass.declaredFields.size == ml
            }
        } ?: return null
        return imageArray[0]?.let { UrlExtractor.getUrls(it, 0).firstOrNull() }
    }

    private fun extractLandingUrl(ad: NativeAd): String? {
        val callToAction = ad.callToAction
        val md = bigoConfig?.landingPage?.md
        // The call-to-action and landing-page config select the object holding the landing data; a
        // null result or value ends with null.
        val landingPageObj = AdDataExtractor2.extract(ad, callToAction, md)?.value ?: return null
        val jsonMd = bigoConfig?.landingPage?.jsonMD
        val landingMap = ReflectionUtils.getMap(
            AdObjectType.BIGO_NATIVE_LANDING_PAGE_OBJ,
            LinkedHashMap::class.java,
            landingPageObj,
            jsonMd
        )?.value ?: return null
        return UrlExtractor.getUrls(landingMap, 0).firstOrNull()
    }

    private fun readCreativeType(ad: NativeAd) {
        try {
            // Any exception from the SDK call is logged and leaves creativeType at its previous
            // value, which is UNKNOWN until first set.
            creativeType = if (ad.creativeType == NativeAd.CreativeType.VIDEO)
                AdMediaType.VIDEO else AdMediaType.NORMAL
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getAdInfo(): AdKind = AdKind.NATIVE_AD

    override fun load() {
        adInfoJson = null
    }

    override fun getData(): JSONObject? = adInfoJson

    private fun loadConfig() {
        bigoConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.NATIVE) as NativeAdConfig3
    }

    override fun getSdkVersion(): String {
        // Returns the creative id from bindAd, or an empty string before any bind.
        return creativeId ?: ""
    }

    private fun appendUrls(ad: NativeAd) {
        val json = adInfoJson ?: return
        extractImageUrl(ad)?.let { json.put("image_url", it) }
        extractLandingUrl(ad)?.let { json.put("landing_url", it) }
    }

    override fun getAdType(): AdMediaType = creativeType

    override fun reloadConfig() {
        loadConfig()
    }
}
