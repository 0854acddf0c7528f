/*
 * Rewarded-format config that passes the JSON and the name "rewarded" to AdNetworkConfig2.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedConfigDefault(jsonObject: JSONObject) : AdNetworkConfig2(
    jsonObject, "rewarded"
)
