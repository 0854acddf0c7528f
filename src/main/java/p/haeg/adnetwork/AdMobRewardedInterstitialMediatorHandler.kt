/*
 * Handles AdMob rewarded interstitial loads and relays their events. The load callback stores the
 * loaded ad on the referenced wrapper and tracks its response info. It then runs mediation on a
 * coroutine and passes onAdLoaded to the publisher callback kept in mediationParams.extraData on
 * the main thread. When mediation yields a handler, the ad's full-screen callback is saved in
 * fullScreenContentCallback and then replaced with an internal listener. That listener sends show,
 * click and dismiss events to the handler before passing them to the saved callback. Load failures
 * go to the publisher's load callback unchanged.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdMobRewardedInterstitialMediatorHandler(private val mediationParams: MediationParams) :
    AbstractAdController<AHAdmobRewardedInterstitialAd>(mediationParams) {

    /**
     * One listener instance is reused for every ad this controller prepares.
     */
    private val fullScreenListener = FullScreenCallbackListener()
    /**
     * Holds the callback the ad carried after the publisher's onAdLoaded ran, so events can still
     * reach it once the internal listener takes its place.
     */
    var fullScreenContentCallback: FullScreenContentCallback? = null

    override val adObject: RewardedInterstitialAdLoadCallback
        get() = callback

    override val callback: RewardedInterstitialAdLoadCallback =
        object : RewardedInterstitialAdLoadCallback() {
            // The ad is put on the wrapper before the coroutine starts, because buildAdInfo reads
            // it back from there and needs it to be present.
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                super.onAdLoaded(ad)
                resetState()
                (adRef.get())?.setRewardedInterstitialAd(ad)
                // first adapter that loaded without error, AdMob itself otherwise
                val adapterClassName = ad.responseInfo.adapterResponses.find {
                    it.adError == null && !TextUtils.isEmpty(it.adapterClassName)
                }?.adapterClassName ?: AdSdk.ADMOB.getName()

                mediationCoroutineScope.launch {
                    val rewardedInterstitialAd = adRef.get()!!
                    val adInfo = buildAdInfo(rewardedInterstitialAd, null, null)
                    AdResponseTracker.trackResponseInfo(ad.responseInfo, adInfo)
                    AdResponseTracker.trackAd(ad, adInfo, adapterClassName)
                    // This is null when extraData is not a load callback, and then the publisher
                    // receives no onAdLoaded at all.
                    val adLoadCallback = mediationParams.extraData as? RewardedInterstitialAdLoadCallback
                    loadWithMediation(ad, adInfo, adapterClassName)
                    // With no mediation result, the publisher's onAdLoaded is still called for
                    // this ad.
                    if (reportNoAd(loadResult, AdFormat.REWARDED_INTERSTITIAL)) {
                        withContext(Dispatchers.Main) { adLoadCallback?.onAdLoaded(ad) }
                        return@launch
                    }

                    // A non-null adWrapper is what lets prepareAd install the internal listener.
                    adWrapper = loadResult?.handler
                    adWrapper?.onAdLoaded(loadResult?.getOrCreateAd())
                    withContext(Dispatchers.Main) {
                        adLoadCallback?.onAdLoaded(ad)
                        // This must read the ad's callback before prepareAd overwrites it; in the
                        // other order, the saved callback would be the internal listener.
                        fullScreenContentCallback = ad.fullScreenContentCallback
                        prepareAd()
                    }
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                (mediationParams.extraData as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(
                    loadAdError
                )
            }
        }


    /**
     * Without a mediation handler, the ad keeps its own callback and the internal listener never
     * sees any events.
     */
    override fun prepareAd() {
        if (adWrapper != null) {
            adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = fullScreenListener
        }
    }

    inner class FullScreenCallbackListener : FullScreenContentCallback() {
        /**
         * Detaches the listener and drops the ad from the wrapper once showing has ended or
         * failed.
         */
        private fun clearAdReferences() {
            adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = null
            adRef.get()?.setRewardedInterstitialAd(null)
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            adWrapper?.onAdClosed()
            // The reset, the publisher's dismiss and the clearing run only inside the block handed
            // to eventRegistry.awaitEvents, after adWrapper has already been told the ad closed.
            eventRegistry.awaitEvents {
                resetState()
                ClassUtils.runOnUiThread { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
                clearAdReferences()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            // A show failure goes only to the publisher; adWrapper is not notified.
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReferences()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            eventTracker.trackShown()
            adWrapper?.onAdShown((adRef.get() as? AHAdmobRewardedInterstitialAd?)?.rewardedInterstitialAd)
            fullScreenContentCallback?.onAdShowedFullScreenContent()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            adWrapper?.onAdClicked()
            fullScreenContentCallback?.onAdClicked()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenContentCallback?.onAdImpression()
        }
    }

    /**
     * This sets adUnitId as a side effect. It builds the extra data with the ADMOB SDK, the
     * REWARDED_INTERSTITIAL format and the ad's unit id. It throws if the wrapper holds no ad.
     */
    fun buildAdInfo(
        view: AHAdmobRewardedInterstitialAd,
        mediationUnitId: String?,
        extraData: Any?
    ): MediatorExtraData {
        val rewardedInterstitialAd = view.rewardedInterstitialAd
        adUnitId = rewardedInterstitialAd?.adUnitId
        return MediatorExtraData(AdSdk.ADMOB, rewardedInterstitialAd!!, com.appharbr.sdk.engine.adformat.AdFormat.REWARDED_INTERSTITIAL, rewardedInterstitialAd.adUnitId)
    }

    /**
     * The saved publisher callback is dropped before the base reset runs.
     */
    override fun reset() {
        fullScreenContentCallback = null
        super.reset()
    }

    /**
     * No view listener is needed here, since full-screen events arrive through
     * FullScreenCallbackListener.
     */
    override fun attachAdViewListener() {}
}
