package p.haeg.adnetwork

/**
 * Contract for an ad network integration.
 */
internal interface AdInstance : AdapterFactory3 {

    /**
     * Adds lifecycle calls on top of adapter creation from AdapterFactory3.
     */
    fun initialize()
    
    fun isLoaded(): Boolean
    
    fun getNetworkName(): String?
}
