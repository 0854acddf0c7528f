/*
 * Ad network config for JSON input, passing the fixed string banner.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class BannerParams(jsonObject: JSONObject) :
    AdNetworkConfig(jsonObject, "banner")
