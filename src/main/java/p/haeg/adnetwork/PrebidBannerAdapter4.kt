/*
 * Integrates Prebid banner ads that may carry VAST video. The details holder gets an
 * ExoPlayerVolumeHandler2, and the instance keeps its own ExoPlayerAdapter renderer; each is built
 * from separately created VAST player params. bindAdData wraps the loaded ad in
 * PrebidBannerAdapter as a native banner. Player data is posted at most once until release clears
 * the flag, and verification is reported as not waited on.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

class PrebidBannerAdapter4 constructor(
    adNetworkParams: AdNetworkParams
) : BaseAdNetwork(
    adNetworkParams,
    createDetails(adNetworkParams)
) {

    /**
     * Set by the first notifyPlayerDataReady and cleared in release, so at most one post happens
     * per lifecycle.
     */
    private val dataSent = AtomicBoolean(false)
    private var vastRenderer: ExoPlayerAdapter? = null

    init {
        // createPlayerParams builds a new PlayerParams on each call, so this renderer and the
        // details holder never share one instance.
        vastRenderer = ExoPlayerAdapter(
            eventBus,
            createPlayerParams(adNetworkParams)
        )
        initAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun bindAdData(loadedAd: Any?, canvas: AdViewData?) {
        // There is no null check here, and the cast throws if metaDataExtractor is not
        // PrebidAdData.
        adWrapper = PrebidBannerAdapter(
            IPrebidAdObject = PrebidObjectBidding(loadedAd),
            prebidAdWrapper = null,
            dataExtractor = adNetworkParams.metaDataExtractor as PrebidAdData,
            container = canvas,
            adType = AdJsonType.NATIVE_BANNER_AD,
            eventBus = eventBus
        )
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun notifyPlayerDataReady(playerConfig: Any?) {
        // compareAndSet lets only the first of concurrent callers post; every later call returns
        // until release.
        if (!dataSent.compareAndSet(false, true)) return
        adNetworkParams.eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, playerConfig)
    }

    /**
     * Clearing the flag after release lets a later notify post player data again.
     */
    override fun release() {
        super.release()
        vastRenderer?.release()
        vastRenderer = null
        dataSent.set(false)
    }

    companion object {

        private fun createPlayerParams(adNetworkParams: AdNetworkParams): PlayerParams {
            return PlayerParams(
                adSdk = AdSdk.PREBID,
                adFormat = AdFormat.BANNER,
                adMarkupType = AdMarkupType.VAST,
                scope = adNetworkParams.scope,
                adObjectType = AdObjectType.UNCACHEABLE
            )
        }

        private fun createDetails(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                ANDetailsHolder2(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.PREBID,
                    displayActivityClassNameList = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    adContext = ExoPlayerVolumeHandler2(createPlayerParams(adNetworkParams)),
                )
            )
        }
    }
}
