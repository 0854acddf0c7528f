/*
 * Pairs an enrichment type with a function that yields a value, possibly null, each time it is
 * called.
 */
package p.haeg.adnetwork

data class DataEnricherParams(
    val type: EnrichmentType,
    val function: () -> Any?
)
