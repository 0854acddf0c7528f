package p.haeg.adnetwork

/**
 * Callback receiving enriched parameters.
 */
internal interface ResultCallback2 {
    /**
     * Called when a result is available for processing.
     * @param enrichParams The enriched parameters.
     */
    fun onResult(enrichParams: EnrichParams)
}
