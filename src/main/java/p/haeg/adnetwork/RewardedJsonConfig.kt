/*
 * Only passes the JSON and the "rewarded" label to AdNetworkConfig; it adds no behaviour of its
 * own.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class RewardedJsonConfig (json: JSONObject): AdNetworkConfig(
    json,
    "rewarded"
)
