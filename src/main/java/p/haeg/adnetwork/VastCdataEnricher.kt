/*
 * Enriches ad data with a VAST object. When the content is wrapped in CDATA, it is first unwrapped
 * and encoded, then sanitized.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class VastCdataEnricher(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    DataEnricher(coroutineDispatcher), EnrichmentSource {

    override fun onResult(params: EnrichParams, dataEnricherCallback: ResultCallback2) {
        enrich(
            params,
            dataEnricherCallback,
            Pair(EnrichmentType.CONTENT) {
                // Unwraps the CDATA section in place before the VAST object is processed.
                params.vast?.stripCdataFromVast()
                // sanitizeVast runs even when vast is null, and its result is what the lambda
                // returns.
                params.vast.sanitizeVast()
            },
        )
    }

    private fun JSONObject.stripCdataFromVast(): JSONObject {
        val content = optString("ge_vast_content", "")
        // Content that does not end in "</tns:Ad>", or that has no CDATA marker, leaves the object
        // unchanged.
        return if (content.endsWith("</tns:Ad>").not()) this
        else run {
            val cdataStart = content.indexOf("<![CDATA[")
            if (cdataStart < 0) return@run this

            // Example: for "<![CDATA[<VAST/>]]></tns:Ad>" the start is 0 and the end is 16, so
            // extractSubstring gets 9 and 16, the bounds of "<VAST/>". put returns this same
            // object.
            val cdataEnd = content.indexOf("]]>")
            // 9 is the length of the "<![CDATA[" marker.
            put(
                "ge_vast_content",
                StringEncoder.encode(extractSubstring(content, cdataStart + 9, cdataEnd))
            )
        }
    }
}
