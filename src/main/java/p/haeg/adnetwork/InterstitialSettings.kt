/*
 * Builds an AdNetworkConfig from the "interstitial" section of possibly null JSON.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialSettings(json: JSONObject?) : AdNetworkConfig(json, "interstitial")
