/*
 * Wraps a Mintegral rewarded ad, pairing it with a RewardedAdHandler and no listener. createAd
 * chooses how to obtain the ad object from the mediator. AdMob and GAM go through one of two
 * adapter classes. MAX, AdMost and Gravite go through the bidding reward-video handler with a
 * configured value. Meson uses the same handler type without an object type. Any other mediator
 * gets the ad view unchanged. Each builder returns null when the class it needs is not on the
 * classpath.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Application
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter
import com.mbridge.msdk.out.MBBidRewardVideoHandler

class MintegralRewardedHandler(override val adNetworkParams: AdNetworkParams) : AdWrapperBase() {

    override fun createListener() = null

    override fun createHandler() = RewardedAdHandler(adNetworkParams)

    override fun createAd(): Any? {
        val mediatorId = adNetworkParams.mediatorExtraData.sdk
        return when (mediatorId) {
            AdSdk.ADMOB, AdSdk.GAM -> createAdmobRewardedObject()
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> createMaxRewardedObject()
            AdSdk.MESON -> createMesonRewardedObject()
            else -> adNetworkParams.adView
        }
    }

    /**
     * Tries the custom Mintegral adapter first and the Google mediation adapter second, so the
     * first wins when both are present. Both use the same object type, Activity/Application
     * parameter types and required value. Null is returned when neither class exists.
     */
    fun createAdmobRewardedObject(): Any? {
        val required = 9
        return when {
            isClassAvailable("com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter") -> createInstanceWithParameterTypes(
                AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                AdmobNewRewardVideoAdapter::class.java,
                adNetworkParams.adView,
                arrayOf<Class<*>>(Activity::class.java, Application::class.java),
                required
            )
            isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd") -> createInstanceWithParameterTypes(
                AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                MintegralRewardedAd::class.java,
                adNetworkParams.adView,
                arrayOf<Class<*>>(Activity::class.java, Application::class.java),
                required
            )
            else -> null
        }
    }

    fun createMaxRewardedObject(): Any? {
        if (!isClassAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
            return null
        }
        // The cast requires the registry to hold a MintegralRewardedConfig for this SDK and
        // format; a missing or differently typed config makes it throw.
        val mintegralConfig =
            AdSdkRegistry.getInstance().getConfig(AdSdk.MINTEGRAL, AdFormat.REWARDED) as MintegralRewardedConfig
        return createInstance(
            AdObjectType.MINTEGRAL_MAX_REWARDED_OBJECT,
            MBBidRewardVideoHandler::class.java,
            adNetworkParams.adView,
            mintegralConfig.rewardedConfig.md
        )
    }

    fun createMesonRewardedObject(): Any? {
        if (!isClassAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {

            return null
        }
        // Unlike the MAX path, this one reads no configuration and passes no AdObjectType.
        return createInstanceWithoutType(
            MBBidRewardVideoHandler::class.java,
            adNetworkParams.adView,
            3
        )
    }
}
