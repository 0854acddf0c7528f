/*
 * Removes every HTMLResource block from the ge_vast_content string in place and returns the same
 * object, mapping null to null.
 */
package p.haeg.adnetwork

import org.json.JSONObject

fun JSONObject?.sanitizeVast(): JSONObject? {
    return stripHtmlResources()
}

fun JSONObject?.stripHtmlResources(): JSONObject? {
    return this?.let { json ->
        val sourceArray = json.optString("ge_vast_content", "")

        json.put("ge_vast_content",
            sourceArray.replace("<HTMLResource>.*?</HTMLResource>".toRegex(),
                HtmlResourceStripper.instance
            )
        )
    }
}
