/*
 * An ExoPlayerConfig fixed to "rewarded", built from the given JSON.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class RewardedAdResponse(jsonObject: JSONObject) :
    ExoPlayerConfig(jsonObject, "rewarded")
