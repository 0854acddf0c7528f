/*
 * Binds the remote ad config to the "interstitial" section of the given JSON.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class InterstitialJsonParams(json: JSONObject):RemoteAdConfig(json, "interstitial")
