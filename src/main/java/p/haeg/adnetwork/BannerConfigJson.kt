/*
 * Binds the JSON configuration to a GsonJsonConfig under the banner key.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class BannerConfigJson(
    json: JSONObject,
) : GsonJsonConfig(json, "banner")
