/*
 * Enriches GAM native ad JSON as a CONTENT enrichment run by DataEnricher on the given dispatcher.
 * First, for video ads, it reduces click_actions to one preferred action and writes that action's
 * url into the VAST xml as a ClickThrough when none exists. Then it replaces every click url that
 * does not fully match the registry's url pattern with a Play Store url built from the action's
 * app_package_id. Both steps change the same JSONObject in place. The landing-page action type
 * comes from the GAM native config.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import dispatch.AdDispatcher
import dispatch.DefaultDispatchers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import util.Pair

class GamClickUrlEnricher(coroutineDispatcher: AdDispatcher = DefaultDispatchers.getDefault()) : DataEnricher(coroutineDispatcher), AdEventCallback {

    /**
     * This is a hard cast when the object is built: the registry entry for GAM native must be a
     * GamNativeConfig.
     */
    private val gamConfig: GamNativeConfig = AdSdkRegistry.getInstance().get(AdSdk.GAM, AdFormat.NATIVE) as GamNativeConfig

    override fun onResult(params: EnrichParams, dataEnricherCallback: ResultCallback) {
        enrich(
            enrichParams = params,
            dataEnricherCallback = dataEnricherCallback,
            Pair.of(EnrichmentType.CONTENT, {
                // The order matters. Injection trims click_actions first, so the rewrite then sees
                // only the kept action. Return values are ignored because both steps mutate
                // params.getData() directly.
                injectClickThrough(params.getData())
                rewriteClickUrls(params.getData())
            })
        )
    }

    private fun rewriteClickUrls(jsonData: JSONObject?): JSONObject? {
        try {
            jsonData?.also { json ->
                AdSdkRegistry.getInstance().getUrlPattern()?.also { pattern ->
                    val regex = pattern.toRegex()
                    jsonData.optJSONObject("tracking_urls_and_actions")
                        ?.optJSONArray("click_actions")
                        ?.also { clickArray ->
                            for (i in 0 until clickArray.length()) {
                                val click = clickArray.getJSONObject(i)
                                val url = click.optString("url")
                                if (!regex.matches(url)) {
                                    // If there is no registered pattern, this loop is skipped and
                                    // all urls stay as they are.
                                    click.put("url", CommonUtils.playStoreUrl(click.optString("app_package_id")))
                                }
                            }
                        }
                }
            }
        }
        catch (exception: Exception) {
            // Any exception, such as a bad pattern or a non-object array entry, is logged. The
            // json is returned with whatever changes were already made.
            ErrorLogger.log(exception)
        }
        return  jsonData
    }

    /**
     * Keeps only the preferred click action of a native video ad and, when the VAST xml
     * has no ClickThrough yet, inserts that click url as its ClickThrough.
     */
    private fun injectClickThrough(jsonData: JSONObject?): JSONObject? {
        try {
            if (jsonData == null) return null
            if (!jsonData.has("video")) return jsonData
            if (!jsonData.has("tracking_urls_and_actions")) return jsonData
            if (!jsonData.getJSONObject("tracking_urls_and_actions").has("click_actions")) return jsonData
            if (jsonData.getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions").length() < 1) return jsonData

            var clickAction = JSONObject()
            var clickDestinationUrl: String? = null

            val clickArray = jsonData.getJSONObject("tracking_urls_and_actions").getJSONArray("click_actions")
            // Entries without a url are skipped. The first entry whose type equals the
            // landing-page type wins; otherwise the last entry with a url is used. For example,
            // with [{type 1, url a}, {type 2, url b}, {url c}], a landing type of 2 picks b and a
            // landing type of 5 picks c.
            for (i in 0 until clickArray.length()) {
                if (!clickArray.getJSONObject(i).has("url")) {
                    continue
                }
                clickAction = clickArray.getJSONObject(i)
                if (clickAction.optInt("type", 0) == gamConfig.getLandingPageClickActionType()) {
                    clickDestinationUrl = clickAction.optString("url")
                    break
                } else {
                    clickDestinationUrl = clickAction.optString("url")
                }
            }


            // Without any usable url, the array and the xml are left untouched.
            if (TextUtils.isEmpty(clickDestinationUrl)) return jsonData

            // The array is replaced by a one-element array holding only the chosen action.
            jsonData.getJSONObject("tracking_urls_and_actions").put("click_actions", JSONArray().put(clickAction))

            val vastVideo = jsonData.getJSONObject("video")
            if (vastVideo.has("vast_xml")) {
                val gamVastXml = vastVideo.getString("vast_xml")
                // An existing ClickThrough is kept as is.
                if (!gamVastXml.contains("<ClickThrough")) {
                    var insertedClick = ""
                    if (gamVastXml.contains("<VideoClicks>")) {
                        // The ClickThrough is inserted just before the first "</VideoClicks>". If
                        // that closing tag is absent, the method returns with only the trimmed
                        // array.
                        val parts = gamVastXml.split("</VideoClicks>", limit = 2)
                        if (parts.size < 2) return jsonData
                        insertedClick = StringBuilder(parts[0]).append("<ClickThrough>")
                            .append("<![CDATA[").append(clickDestinationUrl).append("]]>")
                            .append("</ClickThrough>").append("</VideoClicks>").append(parts[1]).toString()
                    } else {
                        // Without a VideoClicks block, a new one is placed before the first
                        // "</Linear>". With no Linear element, the xml is left as it is.
                        val parts = gamVastXml.split("</Linear>", limit = 2)
                        if (parts.size < 2) return jsonData
                        insertedClick = StringBuilder(parts[0]).append("<VideoClicks>")
                            .append("<ClickThrough>").append("<![CDATA[").append(clickDestinationUrl).append("]]>")
                            .append("</ClickThrough>").append("</VideoClicks>").append("</Linear>").append(parts[1]).toString()
                    }
                    jsonData.getJSONObject("video").put("vast_xml", insertedClick)
                }
            }
            return jsonData
        } catch (e: JSONException) {
            // Only JSONException is caught here, for example when "video" is not an object. By
            // then the click array may already have been trimmed.
            ErrorLogger.log(e)
        }
        return jsonData
    }
}
