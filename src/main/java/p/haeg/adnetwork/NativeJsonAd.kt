package p.haeg.adnetwork

import org.json.JSONObject

/**
 * Configuration parsed from JSON for the native ad format.
 */
internal class NativeJsonAd(json: JSONObject) : GsonJsonConfig(json, "native")
