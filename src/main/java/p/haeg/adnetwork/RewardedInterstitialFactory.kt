/*
 * Validates the mediation choice for a rewarded interstitial, records the matching MediationAdType
 * and format on the params, then lets RewardedInterstitialCreator build the ad.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class RewardedInterstitialFactory {
    companion object {
        @Throws(MediationException::class)
        fun create(mediationParams: MediationParams): AdInterface {
            // AdMob and GAM both require extraData, their load callback, and any other mediator
            // throws. Every throw comes before any assignment, so on failure the params keep their
            // old mediationData and adFormat.
            mediationParams.mediationData = when (mediationParams.mediation) {
                AdSdk.ADMOB -> {
                    if (mediationParams.extraData == null) {
                        throw MediationException("AdMob Rewarded Ad Integration must have 'RewardedInterstitialAdLoadCallback' listener")
                    } else {
                        MediationAdType.ADMOB_REWARDED_INTERSTITIAL_AD
                    }
                }

                AdSdk.GAM -> {
                    if (mediationParams.extraData == null) {
                        throw MediationException("GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener")
                    } else {
                        MediationAdType.GAM_REWARDED_INTERSTITIAL_AD
                    }
                }

                else -> {
                    throw MediationException("Unsupported Mediation: ${mediationParams.mediation}")
                }
            }
            mediationParams.adFormat = AdFormat.REWARDED_INTERSTITIAL
            return RewardedInterstitialCreator.create(mediationParams)
        }

    }
}
