/*
 * Only passes the JSON and the "interstitial" label to AdNetworkConfigParser; it adds no behaviour
 * of its own.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class JsonInterstitialConfig (json: JSONObject) : AdNetworkConfigParser(
    json,
    "interstitial"
)
