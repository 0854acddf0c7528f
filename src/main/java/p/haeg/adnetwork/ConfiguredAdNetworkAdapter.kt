/*
 * Passes the ad view through unchanged and returns whichever listener was given at construction or
 * set later. It supplies no handler.
 */
package p.haeg.adnetwork

internal class ConfiguredAdNetworkAdapter(
    override val adComponent: AdNetworkParams, private var adLoadListener: AdListener2?,
) : AdWrapperBase() {

    override fun loadAd(): Any? {
        return adComponent.adView
    }

    override fun loadListener(): AdListener2? {
        return getOrCreateListener()
    }

    override fun loadHandler(): Void? {
        return null
    }

    /**
     * Replacing the listener changes what later loadListener and getOrCreateListener calls return.
     */
    override fun setAdLoadListener(adLoadListener: AdListener2?) {
        this.adLoadListener = adLoadListener
    }


    override fun getOrCreateListener(): AdListener2? {
        return adLoadListener
    }

}
