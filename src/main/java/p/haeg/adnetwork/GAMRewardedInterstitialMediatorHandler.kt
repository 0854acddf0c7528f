/*
 * Watches the load of a Google Ad Manager rewarded interstitial so each loaded ad is recorded,
 * checked and then handed to the app. The load callback stores the ad on the object in adRef and
 * takes the first adapter with no error as the mediated network. It then builds ad info, tracks
 * and reports the ad on the mediation coroutine scope, and stops there if canShowAd refuses. If
 * the ad is allowed, the app's load callback from extraData runs on the main thread. The ad's own
 * full-screen callback is saved, and FullScreenCallback is put in its place to pass events to both
 * the saved callback and the listener.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GAMRewardedInterstitialMediatorHandler(
    private val mediationParams: MediationParams
) : AbstractAdController<AHGAMRewardedInterstitialAd>(mediationParams) {

    var fullScreenCallback: FullScreenContentCallback? = null

    override val adObject: RewardedInterstitialAdLoadCallback
        get() = callback

    override val callback: RewardedInterstitialAdLoadCallback =
        object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                super.onAdLoaded(ad)
                notifyLoaded()
                val interstitialAd = adRef.get()
                interstitialAd?.setRewardedInterstitialAd(ad)
                var mediatedNetworkClassName: String? = null
                // The first adapter with no error and a non-empty class name wins. If adapter one
                // failed and adapter two filled, adapter two's name is used; if none qualify, the
                // GAM name is used at 41.
                for (adapterResponse in ad.responseInfo.adapterResponses) {
                    if (adapterResponse.adError == null && !TextUtils.isEmpty(adapterResponse.adapterClassName)) {
                        mediatedNetworkClassName = adapterResponse.adapterClassName
                        break
                    }
                }

                val finalMediatedNetworkClassName = mediatedNetworkClassName ?: AdSdk.GAM.name
                mediationCoroutineScope.launch {
                    // createAdInfo reads the ad stored at 32, so that store has to happen before
                    // this coroutine runs.
                    val adInfo = createAdInfo(adRef.get()!!, null, null)
                    AdResponseTracker.trackResponseInfo(ad.responseInfo, adInfo)
                    AdResponseTracker.trackAd(ad, adInfo, finalMediatedNetworkClassName)
                    val adObject = mediationParams.extraData as? RewardedInterstitialAdLoadCallback
                    reportAd(
                        ad = ad,
                        adInfo = adInfo,
                        mediatedNetworkClassName = finalMediatedNetworkClassName,
                    )
                    // When this check refuses the ad, the app's load callback at 58 is never
                    // called, so the app never receives this ad.
                    if (!canShowAd(adData, AdFormat.REWARDED_INTERSTITIAL)) {
                        return@launch
                    }
                    listener = adData?.handler
                    listener?.onAdLoaded(adData?.getOrCreateAd())
                    withContext(Dispatchers.Main) {
                        adObject?.onAdLoaded(ad)
                        // The ad's existing callback is saved before attachCallbacks replaces it,
                        // so the app's own callback still gets the forwarded events.
                        fullScreenCallback = ad.fullScreenContentCallback
                        attachCallbacks()
                    }
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Load failures go straight to the app's callback, with no tracking or reporting.
                val ad = mediationParams.extraData as? RewardedInterstitialAdLoadCallback
                ad?.onAdFailedToLoad(loadAdError)
            }
        }

    override fun prepareAd() {}

    override fun attachCallbacks() {
        // The callback is swapped only when a listener was set at 55; otherwise the ad keeps the
        // app's callback.
        if (listener != null) {
            val rewardedInterstitialAd = adRef.get()?.rewardedInterstitialAd
            rewardedInterstitialAd?.fullScreenContentCallback = contentCallback
        }
    }

    private val contentCallback: FullScreenCallback = FullScreenCallback()

    override fun createAdInfo(
        view: AHGAMRewardedInterstitialAd,
        adShowTime: String?,
        touch: Any?
    ): AdViewData {
        val rewardedInterstitialAd = view.rewardedInterstitialAd
        // Sets the controller's adUnitId as a side effect of building the info.
        adUnitId = rewardedInterstitialAd?.adUnitId
        return AdViewData(
            adNetwork = AdSdk.GAM,
            rawAd = rewardedInterstitialAd!!,
            adFormat = AdFormat.REWARDED_INTERSTITIAL,
            adUnitId = rewardedInterstitialAd.adUnitId
        )
    }

    override fun release() {
        // After release, events forwarded from FullScreenCallback no longer reach the app's saved
        // callback.
        fullScreenCallback = null
        super.release()
    }

    inner class FullScreenCallback : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            listener?.onAdClosed()
            // The listener is told at once, but forwarding the dismissal and clearing the ad both
            // wait for the tracker's pending events.
            tracker.awaitEvents {
                notifyLoaded()
                SdkUtils.execute {
                    fullScreenCallback?.onAdDismissedFullScreenContent()
                }
                clearAdReferences()
            }
        }

        /**
         * Detaches this callback and empties the holder, so the same ad object is not shown again
         * through it.
         */
        fun clearAdReferences() {
            adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = null
            adRef.get()?.setRewardedInterstitialAd(null)
        }

        /**
         * A show failure also clears the references, but the listener gets no call.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReferences()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenCallback?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The show is reported to the loader before the listener and the app's callback hear
            // of it.
            loader.reportShown()
            listener?.onAdShowed(adRef.get()?.rewardedInterstitialAd)
            fullScreenCallback?.onAdShowedFullScreenContent()
        }
    }
}
