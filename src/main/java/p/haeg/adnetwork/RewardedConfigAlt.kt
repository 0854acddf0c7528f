/*
 * Rewarded-format config that passes the JSON and the name "rewarded" to AdNetworkConfig5.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedConfigAlt(jsonObject: JSONObject) : AdNetworkConfig5(
    jsonObject, "rewarded"
)
