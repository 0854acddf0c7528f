/*
 * Extracts the creative id, the media type and JSON data from a BidMachine native ad, once per
 * cycle. loadAds fills these fields and returns early while an id is held. load clears them, so
 * the next loadAds call extracts again. The extraction config is looked up at construction and
 * again on release.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.gson.Gson
import io.bidmachine.nativead.NativeAd
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class NativeAdData() : AdNetworkAdapterBase<Any>() {
    private var adId = ""
    private var adJsonData: JSONObject? = null
    private var adMediaType: AdMediaType = AdMediaType.NORMAL
    private var bidMachineAdapter: AdNetworkConfig4? = null

    init {
        loadAdapter()
    }

    override fun loadAds(adView: WeakReference<Any>) {
        // A non-blank id means this ad was already processed. An ad with no creative id leaves the
        // id blank, so later calls extract again.
        if (adId.isNotBlank()) {
            return
        }
        if (!ClassUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) {
            return
        }

        val ad = adView.get() as? NativeAd ?: return
        adId = ad.auctionResult?.creativeId ?: ""

        if (ad.hasVideo()) {
            // Only ever set to VIDEO here. load() resets it to NORMAL.
            adMediaType = AdMediaType.VIDEO
        }

        // Without a BidMachine native config, JSON data stays null while the id and media type are
        // still set.
        bidMachineAdapter?.getDataConfig()?.let { dataDetails ->
            val extracted = AdDataExtractor2.extractFromAd<String>(ad, dataDetails.key, dataDetails.md)?.data as? Map<*, *>
            // The extracted map goes through Gson's u and is then reparsed as a JSONObject.
            adJsonData = JSONObject(Gson().u(extracted).toString())
        }
    }

    override val sdkVersion: String
        get() = adId

    override val adInfo = AdJsonType.NATIVE_AD

    override val adType: AdMediaType
        get() = adMediaType

    override val data: JSONObject?
        get() = adJsonData

    /**
     * Resets every extracted field, so the id guard in loadAds no longer skips the next pass.
     */
    override fun load() {
        adJsonData = null
        adId = ""
        adMediaType = AdMediaType.NORMAL
    }

    override fun release() {
        loadAdapter()
    }

    fun loadAdapter() {
        bidMachineAdapter = AdSdkRegistry.instance.find(
            AdSdk.BID_MACHINE, AdFormat.NATIVE,
        ) as? AdNetworkConfig4
    }
}
