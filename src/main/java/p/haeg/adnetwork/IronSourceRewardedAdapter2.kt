/*
 * Puts its own IronSource LevelPlay manual rewarded listener in front of the publisher's listener,
 * and exposes it as both the controller's listener and its ad object. Each callback updates
 * internal state (handler, event tracker, reward provider) and then forwards to the publisher. On
 * ready, the weakly held ad becomes ad view data that is attached to the current SDK, and a
 * handler is obtained and told the ad loaded. On open, the event tracker starts, which requires
 * the tracker to be set beforehand, and the interceptor is created. On close, the tracker stops
 * and the handler is notified.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.lang.ref.WeakReference

class IronSourceRewardedAdapter2(mediationParams: MediationParams) :
    AbstractAdController<IronsourceRewardedAd>(mediationParams) {

    /**
     * The non-null cast throws at construction when extraData is null or another type; release
     * later sets this to null so forwards stop.
     */
    var publisherListener: LevelPlayRewardedVideoManualListener? =
        mediationParams.extraData as LevelPlayRewardedVideoManualListener
        private set

    init {
        setUp()
    }


    override fun prepareAd() {

    }

    override fun cleanUp() {

    }

    override fun getListener(): LevelPlayRewardedVideoManualListener {
        return rewardedListener
    }


    private val rewardedListener = object : LevelPlayRewardedVideoManualListener {

        override fun onAdClicked(placement: Placement, info: AdInfo) {
            handler?.onAdClicked()
            publisherListener?.onAdClicked(placement, info)
        }

        override fun onAdClosed(info: AdInfo) {
            eventTracker?.stop()
            AnrErrorLogger.debug("onAdClosed ----------------------------------------")
            handler?.onAdClosed()
            publisherListener?.onAdClosed(info)
        }

        override fun onAdReady(info: AdInfo?) {
            // The reset happens before the null check, so it runs even when info is null.
            resetState()
            AnrErrorLogger.debug("onAdAvailable in handler ............................................................................")
            AnrErrorLogger.debug("Current Ad info -> ${info}")
            // Without ad info nothing can be attached, so the publisher is told ready with null
            // and no handler is created.
            if (info == null) {
                publisherListener?.onAdReady(null)
                return
            }
            val adNetwork = info.adNetwork

            // Ad view data exists only while the weakly referenced ad is still alive; a collected
            // ad leaves it null.
            val adViewData = adRef.get()?.let { view ->
                createAdViewData(view as IronsourceRewardedAd, null, null)
            }?.apply {
                setInstanceId(info.instanceId)
            }

            // The publisher's onAdReady is reached only if a current SDK is registered, ad view
            // data exists and isProviderReady returns false; every other path returns without
            // forwarding.
            AdSdkRegistry.getInstance().getCurrent()?.let { sdk ->
                adViewData?.setNetworkSdk(AdSdkResolver.fromNetworkName(info.adNetwork))
                if (adViewData == null) return

                attachAdData(sdk, adViewData, adNetwork)
                AnrErrorLogger.debug("adProvider -> $adWrapper")
                // A true result returns before any handler is created or the publisher is
                // notified.
                if (isProviderReady(adWrapper, AdFormat.REWARDED)) {
                    AnrErrorLogger.debug("didNotFindAdProvider -> $adWrapper")
                    return
                }
                handler = adWrapper.provideHandler()
                handler?.let {
                    it.onAdLoaded(adWrapper.provideAd())
                    AnrErrorLogger.debug("adNetworkHandler onAdLoaded was called -> $handler")
                }
                publisherListener?.onAdReady(info)
            }
        }


        override fun onAdOpened(info: AdInfo) {

            // Throws if no event tracker has been set when the ad opens.
            eventTracker!!.start()

            // Runs only when a handler exists; the current ad passed on may be null if it was
            // collected.
            handler?.apply {
                createInterceptor(info)
                val currentAd = adRef.get()
                onResultEmpty(currentAd)
            }
            publisherListener?.onAdOpened(info)
        }

        override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
            publisherListener?.onAdLoadFailed(ironSourceError)
        }

        override fun onAdRewarded(placement: Placement, info: AdInfo) {
            // The reward is forwarded only when isRewardedObject accepts the info.
            if (isRewardedObject(info)) {
                publisherListener?.onAdRewarded(placement, info)
            }
        }

        override fun onAdShowFailed(ironSourceError: IronSourceError, info: AdInfo) {
            publisherListener?.onAdShowFailed(ironSourceError, info)
        }

        // Stores a reward interceptor while a publisher listener is set, otherwise clears it.
        fun createInterceptor(info: AdInfo?) {
            // Info and publisher listener are passed as weak references; the handler!! calls need
            // a handler to be set, as it is when called from onAdOpened.
            provider = publisherListener?.let {
                IronSourceRewardInterceptor.createIfAvailable(
                    MediationRewardInterceptorParams(
                        WeakReference(info),
                        handler!!.networkParams().eventBus,
                        handler!!.networkParams().scope,
                        fetchRewardedConfig(),
                        WeakReference(it)
                    )
                )
            }
        }

        // The cast throws if the registry holds another config type for IronSource rewarded.
        fun fetchRewardedConfig(): RewardedConfigHolder {
            return RewardedConfigRegistry.getInstance()
                .getConfig(AdSdk.IRONSOURCE, AdFormat.REWARDED) as RewardedConfigHolder
        }

    }


    override fun release() {
        super.release()
        // Runs after the base release; afterwards every forward to the publisher is a no-op.
        publisherListener = null
    }

    override fun getAdObject(): LevelPlayRewardedVideoManualListener {
        return getListener()
    }

    fun createAdViewData(
        view: IronsourceRewardedAd,
        sdkAd: String?,
        target: Any?
    ): AdViewData {
        // A missing or blank placement id falls back to the rewarded video ad unit name, and the
        // chosen value is also stored as adUnitId.
        val placementId = view.placementId?.takeIf { it.isNotBlank() }
            ?: IronSource.AD_UNIT.REWARDED_VIDEO.toString()
        adUnitId = placementId
        return AdViewData(
            AdSdk.IRONSOURCE,
            view,
            AdFormat.REWARDED,
            placementId
        )
    }

}
