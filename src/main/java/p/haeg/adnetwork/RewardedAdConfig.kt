/*
 * Passes the JSON config and the fixed name "rewarded" to NetworkDetailsConfig.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedAdConfig(adConfig: JSONObject?) : NetworkDetailsConfig(adConfig, "rewarded")
