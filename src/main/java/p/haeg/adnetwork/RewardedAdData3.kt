/*
 * An AdNetworkConfig3 fixed to "rewarded", built from the given JSON.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedAdData3(jsonObject: JSONObject) :
    AdNetworkConfig3(jsonObject, "rewarded")
