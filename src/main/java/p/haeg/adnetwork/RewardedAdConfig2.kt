/*
 * Remote ad config for the rewarded format, with no parsing of its own.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedAdConfig2(configObject: JSONObject) : RemoteAdConfig(configObject, "rewarded")
