/*
 * Collects creative details from a BidMachine ad: bindAdView fills in the creative id, media type,
 * markup and markup type, and the getters hand them out. This state lasts across bindAdView calls
 * until load resets it. A bind whose auction result has no creative id leaves creativeId blank, so
 * a later bind resolves again.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import io.bidmachine.BidMachineAd
import io.bidmachine.CreativeFormat
import java.lang.ref.WeakReference

internal class BidMachineAdapter(
    private val adFormat: AdFormat,
    private val config: AdNetworkConfig4
) : AdNetworkAdapterBase<Any>() {

    private var markup: String? = null
    private var creativeId: String = ""
    private var creativeType: AdMediaType = AdMediaType.HTML
    private var markupType: AdMarkupType = AdMarkupType.MRAID


    override fun getData(): Nothing? = null

    override fun release() {
    }

    override fun getAdType(): AdMediaType {
        return creativeType
    }

    override fun getSdkVersion(): String {
        // Returns the creative id captured by bindAdView, which is empty before binding or after
        // load.
        return creativeId
    }

    override fun getMarkup(): String? {
        return markup
    }

    override fun load() {
        // Clears the per-ad state, so bindAdView resolves the next ad again.
        markup = null
        creativeId = ""
        creativeType = AdMediaType.HTML
        markupType = AdMarkupType.MRAID
    }

    fun isVast(): Boolean {
        return markupType == AdMarkupType.VAST
    }

    override fun bindAdView(adView: WeakReference<Any>) {
        // Creative details are only resolved while no creative id is known yet
        if (!creativeId.isBlank() || !ClassUtils.isClassPresent("io.bidmachine.BidMachineAd")) {
            return
        }

        // A null reference or another object type ends binding with nothing changed.
        val ad = adView.get() as? BidMachineAd<*, *, *, *, *, *> ?: return

        resolveCreativeType(ad)
        creativeId = ad.auctionResult?.creativeId.orEmpty()
        // Banner ads keep markup null; other formats extract it with the configured key and md.
        if (adFormat != AdFormat.BANNER) {
            try {
                val markupResult = AdDataExtractor2.extract(
                    AdObjectType.UNCACHEABLE,
                    ad,
                    config.dataConfig.key,
                    config.dataConfig.md
                )
                markupResult?.data()?.let { data ->
                    markup = (data as? Map<*, *>)?.get(config.dataConfig.key) as? String
                    markup?.let {
                        // Markup containing an XML declaration counts as VAST; otherwise the MRAID
                        // default stays.
                        if (it.contains("<?xml")) {
                            markupType = AdMarkupType.VAST
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed, and the creativeId and creativeType already
                // set stay.
                AnrErrorLogger.log(e)
            }
        }
    }

    private fun resolveCreativeType(ad: BidMachineAd<*, *, *, *, *, *>) {
        if (ClassUtils.isClassPresent("io.bidmachine.CreativeFormat")) {
            val creativeFormat = ad.auctionResult?.creativeFormat
            // Any other format, or a missing auction result, keeps HTML.
            if (creativeFormat == CreativeFormat.Video) {
                creativeType = AdMediaType.VIDEO
            }
        }
    }
}
