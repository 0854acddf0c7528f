/*
 * Forwards each enrichment request unchanged to a single Base64DataEnricher it owns.
 */
package p.haeg.adnetwork

class ParamsDataEnricher : AdEventCallback2 {
    private val enricher = Base64DataEnricher()
    override fun onResult(params: EnrichParams, dataEnricherCallback: ResultCallback2) {
        enricher.onResult(params, dataEnricherCallback)
    }
}
