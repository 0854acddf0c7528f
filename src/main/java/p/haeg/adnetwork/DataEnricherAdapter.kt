/*
 * Forwards each enrich request and its callback unchanged to one private Base64DataEnricher.
 */
package p.haeg.adnetwork

internal class DataEnricherAdapter : AdEventCallback {
    private val enricher = Base64DataEnricher()
    override fun onResult(params: EnrichParams, dataEnricherCallback: DataEnricherCallback) {
        enricher.onResult(params, dataEnricherCallback)
    }
}
