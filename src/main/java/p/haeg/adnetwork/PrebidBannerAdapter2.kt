/*
 * Intercepts Prebid BannerView callbacks so each loaded banner can be monitored while the
 * publisher still receives every event. prepareAd reads the publisher's BannerViewListener out of
 * the ad by reflection, and attachCallbacks installs the internal listener, which forwards each
 * callback to that saved listener. On load, the banner's BannerEventHandler is inspected. An
 * embedded banner goes to EmbeddedBannerHelper; otherwise a Prebid context with ad size is built
 * and a network adapter is created to handle the ad.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler

class PrebidBannerAdapter2(private val mediationParams: MediationParams) : AbstractAdController<BannerView>(mediationParams) {

    private lateinit var internalAdListener: BannerViewListener
    private var publisherListener: BannerViewListener? = null

    init {
        // The internal listener is created before setUp, and attachCallbacks installs nothing
        // while it is still uninitialized.
        createInternalListener()
        setUp()
    }

    override fun prepareAd() {
        try {
            adRef.get()?.let { ad ->
                val listener =  ReflectionFieldUtils.getFieldValue(
                    ad,
                    ReflectionFieldUtils.findFieldByTypeName(ad::class.java, "BannerViewListener")
                ) as? BannerViewListener
                publisherListener = listener
            }
        } catch (e: Exception) {
            report(ErrorType.MISSING_AD_LISTENER, "BannerViewListener", "Missing Prebid BannerViewListener")
            ErrorLogger.log(e)
        }
    }

    override fun attachCallbacks() {
        if (::internalAdListener.isInitialized) {
            adRef.get()?.setBannerListener(internalAdListener)
        }
    }

    private fun createInternalListener() {
        internalAdListener = object : BannerViewListener {
            override fun onAdClicked(bannerView: BannerView?) {
                publisherListener?.onAdClicked(bannerView)
            }

            override fun onAdClosed(bannerView: BannerView?) {
                publisherListener?.onAdClosed(bannerView)
            }

            override fun onAdDisplayed(bannerView: BannerView?) {
                // The monitoring wrapper sees the display before the publisher does.
                adWrapper?.onAdDisplayed(bannerView)
                publisherListener?.onAdDisplayed(bannerView)
            }

            override fun onAdFailed(bannerView: BannerView?, exception: AdException?) {
                publisherListener?.onAdFailed(bannerView, exception)
            }

            override fun onAdLoaded(bannerView: BannerView?) {
                // The publisher's onAdLoaded is forwarded from onAdObjectLoaded, for any non-null
                // banner.
                resetState()
                onAdObjectLoaded(bannerView)
            }

        }
    }

    override fun getAdObject(): BannerViewListener {
        return internalAdListener
    }

    override fun createAdContext(ad: BannerView, mediationId: String?, data: Any?): MediatorExtraData =
        MediatorExtraData(AdSdk.PREBID, ad, AdFormat.BANNER, mediationId)

    override fun onAdObjectLoaded(adObject: Any?) {
        // Tracking happens even for a null banner, since it runs before the null check.
        eventTracker.track()
        adObject ?: return
        ReflectionUtils.findObject(BannerEventHandler::class.java, adObject, 0)?.let { handler ->
            ReflectionFieldUtils.findField(handler.javaClass, "embeddedBanner")?.let {
                it.isAccessible = true
                // A non-null embeddedBanner goes to EmbeddedBannerHelper, and a null one leads to
                // prebidAdLoaded. When no handler or field is found, neither runs, but the
                // publisher is still notified below.
                if (it[handler]?.let {
                        EmbeddedBannerHelper(mediationParams).handle(it)
                        true
                    }?: false ) { }
                else {
                    prebidAdLoaded(adObject as BannerView, handler)
                }
            }
        }
        publisherListener?.onAdLoaded(adObject as BannerView)
    }

    private fun prebidAdLoaded(adObject: BannerView, handler: BannerEventHandler) {
        val mediationId = AdFieldReader.getGamAdUnitId(handler)
        val context = createAdContext(adObject, mediationId, null)
        // The first and last configured sizes become the AdSize2 bounds, so a single size fills
        // both.
        val sizes = adObject.bidResponse.adUnitConfiguration.sizes
        context.adSize = AdSize2(
            AdFormat.BANNER,
            sizes.first(),
            sizes.last()
        )
        val adNetworkParams = createAdNetworkParams(adObject, context, "PrebidBannerAdapter")
        // The new adapter's handler becomes adWrapper, which later receives onAdDisplayed from the
        // internal listener.
        loadResult = AdNetworkFactory.createAdapter(adNetworkParams)
        adWrapper = loadResult?.handler
        adWrapper?.onAdLoaded(loadResult?.getOrCreateAd())
    }
}
