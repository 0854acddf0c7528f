/*
 * Ties the rewarded interstitial config section to the AdMob rewarded-interstitial object type.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class AdMobRewardedInterstitialConfig(sdkConfig: JSONObject) :
    RewardedInterstitialConfig(
        sdkConfig,
        AdObjectType.ADMOB_REWARDED_INTERSTITIAL_CID
    )
