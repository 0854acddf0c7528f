/*
 * Groups enrichment parameters with the callback for their result and a list of enrichment types.
 */
package p.haeg.adnetwork

data class EnrichmentCallbackData(
    val params: EnrichParams,
    val callback: ResultCallback2,
    val enricherKeys: List<EnrichmentType>
)
