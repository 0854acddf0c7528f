/*
 * Ties the shared JSON format configuration to the "banner" format key.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class BannerAdData(
    json: JSONObject,
) : AdFormatJsonConfig(
    json = json,
    adFormat = "banner"
)
