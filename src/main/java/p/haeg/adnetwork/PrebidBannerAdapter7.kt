/*
 * Wraps a Prebid banner ad. The base details carry no player config; instead, the
 * PrebidConfigLoader delegate supplies the player config and the playback source. The init block
 * creates the contract from the bidding data and sets the flow callback. On load, the adapter
 * reports the resolved bidding object rather than the ad it was given. It then extracts the VAST
 * WebView from that object and attaches it to the JS wrapper flow.
 */
package p.haeg.adnetwork

import android.webkit.WebView

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter7(adNetworkParams: AdNetworkParams) :
    BaseAdNetwork(
        adNetworkParams,
        AdNetworkDetailsHolder(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorName,
                null,
                )
        )
    ),
    PlayerConfigProvider {

    /**
     * The delegate is declared above the init block, so it is built before createAd runs.
     */
    private val delegate = PrebidConfigLoader(adNetworkParams)

    init {
        createAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
        // If the metadata extractor is not a BiddingAdapter, the callback is set to null.
        flow.setCallback((adNetworkParams.metaDataExtractor as? BiddingAdapter)?.callback)
    }

    override fun prepareAd(ad: Any?) {
    }

    override fun release() {
        super.release()
        destroyDelegate()
    }

    override val verificationStatus: VerificationStatus
        get() = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(ad: Any?) {
        // The ad argument is ignored, and the bidding object resolved from the params is used
        // instead.
        val biddingObject = PrebidObjectResolver.getBiddingObject(adNetworkParams)
        super.onAdLoaded(biddingObject)
        playbackSource.webView?.let {
            ReflectionUtils.extractView(
                AdObjectType.PREBID_GAM_BANNER_VAST_WEBVIEW,
                WebView::class.java,
                biddingObject,
                it.vastMD,
                jsWrapperFlow::attach
            )
        }
    }


    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return delegate.getPlayerConfig(adDataType, playerConfigOwner)
    }


    override fun createAd(ad: Any?, mediatorExtraData: AdViewData?) {
        // Without bidding data the contract is null. A metadata extractor that is not a
        // PrebidAdData throws ClassCastException.
        contract = adNetworkParams.bidding?.let {
            PrebidBannerAdapter(
                it,
                null,
                adNetworkParams.metaDataExtractor as PrebidAdData,
                mediatorExtraData,
                AdJsonType.NATIVE_BANNER_AD,
                eventBus = eventDispatcher
            )
        }
    }

    override val playbackSource get() = delegate.playbackSource

    private fun destroyDelegate() {
        // Release refreshes the delegate's state.
        delegate.refresh()
    }

}
