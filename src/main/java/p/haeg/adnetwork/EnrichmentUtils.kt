/*
 * Copies enriched values onto EnrichParams for the requested keys only. HTML and TAG values are
 * set as strings and CONTENT as a JSONObject. Other types, absent entries and null entries are
 * skipped.
 */
package p.haeg.adnetwork

import org.json.JSONObject
import java.util.concurrent.ConcurrentMap

internal fun applyEnrichedData(
    param: EnrichParams,
    dataEnricherKeys: List<EnrichmentType>,
    enrichedDataMap: ConcurrentMap<EnrichmentType, Any?>
) {
    dataEnricherKeys.forEach { field ->
        when (field) {
            EnrichmentType.HTML -> {
                enrichedDataMap[field]?.let {
                    // A value of the wrong type throws ClassCastException, and nothing here
                    // catches it.
                    param.setHtml(it as String)
                }
            }
            EnrichmentType.TAG -> {
                enrichedDataMap[field]?.let {
                    param.setTag(it as String)
                }
            }
            EnrichmentType.CONTENT -> {
                enrichedDataMap[field]?.let {
                    param.setContent(it as JSONObject)
                }
            }
            else -> {}
        }
    }
}
