/*
 * Chooses which object stands for an AppLovin rewarded ad, based on the mediator SDK in the
 * params. For AdMob, AdMost, Gravite and GAM it looks up the AppLovin object. For IronSource it
 * yields null, and for any other mediator it returns the params' own view. The base class stores
 * that object as the ad view. Handlers come from ApplovinRewardedHandlerFactory, and no listener
 * is created.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

class ApplovinRewardedAdNetwork(
    private val adNetworkParams: AdNetworkParams,
) : AdWrapperBase() {

    override fun createAd(): Any? {
        return when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.ADMOB,
            AdSdk.ADMOST,
            AdSdk.GRAVITE,
            AdSdk.GAM -> createApplovinAd()

            // A null result here leaves the params' existing ad view in place when the base class
            // caches the reference.
            AdSdk.IRONSOURCE -> createIronSourceAd()

            else -> getAdNetworkParams().getAdView()
        }
    }

    override fun createHandler(): AdNetworkHandler2 {
        return ApplovinRewardedHandlerFactory().create(getAdNetworkParams())
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    /**
     * The reflective lookup runs only when the ad id contains "AppLovinMediationAdapter" and that
     * adapter class is loadable. Otherwise it returns the AppLovinSdk singleton if that class is
     * present and AppHarbr has a context. Failing both, it returns null, and the params' view is
     * kept.
     */
    fun createApplovinAd(): Any? {
        return if (adNetworkParams.getAdId()
                .contains("AppLovinMediationAdapter") && ClassUtils.isClassPresent("com.google.ads.mediation.applovin.AppLovinMediationAdapter")
        ) {
            ReflectionHelper.findFieldOfType(
                AppLovinMediationAdapter::class.java,
                getAdNetworkParams().getAdView(),
                7
            )
        } else if (ClassUtils.isClassPresent("com.applovin.sdk.AppLovinSdk") && AppHarbr.getContext() != null) {
            AppLovinSdk.getInstance(AppHarbr.getContext())
        } else null
    }

    fun createIronSourceAd(): Any? {
        adNetworkParams.getAdId().contains("")
        return null
    }

    /**
     * Because the listener stays null, each getOrCreateListener call repeats getOrCreateAd and
     * this method.
     */
    override fun createListener(): Nothing? {
        return null
    }
}
