/*
 * Supplies the BidMachine interstitial object to the wrapper base, choosing it by mediator sdk.
 * For AdMob, GAM and MAX, adView is wrapped by AdMobInterstitialHelper. For IronSource, the
 * BidMachine ad is pulled from the mediation object through reflected fields. Any other sdk passes
 * adView through. The handler comes from BidMachineInterstitialFactory, and there is no listener.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource
import io.bidmachine.BidMachineAd

class BidMachineInterstitialAdapter(private val adNetworkParams: AdNetworkParams) :
    AdWrapperBase() {

    override fun createHandler(): AdNetworkHandler2 {
        return BidMachineInterstitialFactory().createAdapter(adNetworkParams)
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.mediatorExtraData.sdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> AdMobInterstitialHelper.wrap(
                AdFormat.INTERSTITIAL,
                adNetworkParams.adView
            )

            AdSdk.IRONSOURCE -> loadBidMachineInterstitial()
            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createListener(): Nothing? {
        return null
    }


    /**
     * Follows adView to the inner BidMachine object, then to the mAdUnitAdapters map, the
     * interstitial adapter and mInterstitialAd.
     */
    private fun loadBidMachineInterstitial(): Any? {
        val ironSourceAdObj = adNetworkParams.adView ?: return null

        val bidMachineAdObj = getInnerObject(
            ironSourceAdObj,
            "BidMachine",
            4
        )?.result

        val adUnitAdapters = bidMachineAdObj?.getFieldValueAs<Map<Any?, Any?>>("mAdUnitAdapters")
        // A missing adView, map or interstitial entry returns null. A missing mInterstitialAd
        // falls back to adView instead.
        val interstitialAdapter = adUnitAdapters?.get(IronSource.AD_UNIT.INTERSTITIAL) ?: return null

        val bidMachineAd = interstitialAdapter.getFieldValue<BidMachineAd>("mInterstitialAd")
            ?: return adNetworkParams.adView

        val unitId = adNetworkParams.mediatorExtraData.unitId
        // The ad is registered under the unit id only when one is known, and it is returned either
        // way.
        if (unitId != null) {
            registerAdRef(mapOf(unitId to bidMachineAd))
        }

        return bidMachineAd
    }


}
