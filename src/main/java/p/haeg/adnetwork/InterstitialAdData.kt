/*
 * Ad network config built from optional JSON, tagged with "interstitial".
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class InterstitialAdData(jsonObject: JSONObject?) :
    AdNetworkConfig3(jsonObject, "interstitial")
