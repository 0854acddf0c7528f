/*
 * Rewarded interstitial config built from JSON under the GAM_REWARDED_INTERSTITIAL_CID object
 * type.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class GamRewardedInterstitialData(
    rwJSON: JSONObject
) : RewardedInterstitialConfig(rwJSON, AdObjectType.GAM_REWARDED_INTERSTITIAL_CID)
