/*
 * Uses the "interstitial" section of the given JSON for an ExtendedAdConfig.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialJsonConfig(config: JSONObject) : ExtendedAdConfig(config, "interstitial")
