/*
 * Rewarded-format config built from the given JSON through ExtendedAdConfig.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedAdData2(obj: JSONObject) : ExtendedAdConfig(
    obj, "rewarded"
)
