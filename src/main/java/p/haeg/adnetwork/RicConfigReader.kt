/*
 * Reads the "ric" object under the given format key of a config JSON and exposes three depth
 * values from it, each 0 when the JSON, format object or key is missing.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class RicConfigReader(
    json: JSONObject?,
    adFormat: String
) : AdDataProvider {
    private val ricConfig = json?.optJSONObject(adFormat)?.optJSONObject("ric")

    override fun getPreRiMd(): Int =  ricConfig?.optInt("pre_ri_md") ?: 0
    override fun getLoadMd(): Int = ricConfig?.optInt("l_md")?: 0
    override fun getRiMd(): Int = ricConfig?.optInt("ri_md")?: 0
}
