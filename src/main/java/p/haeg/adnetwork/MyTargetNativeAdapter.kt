/*
 * Verifies myTarget native ads. prepareAd wraps the ad in mediator data, using its ad source as
 * the network name, builds ad network params and asks AdNetworkFactory for a handler. If loading
 * did not fail, the parser and ad unit are taken from that handler's listener. createSessionData
 * then reports the ad source and ad unit id.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.nativeads.NativeAd
import org.json.JSONObject

internal class MyTargetNativeAdapter(mediationParams: MediationParams) :
    BaseAdVerifier<NativeAd>(mediationParams, null) {

    override fun getAdObject(): Any? = null

    /**
     * A null ad or a null source both give an empty string.
     */
    fun getAdSource(ad: NativeAd?): String = ad?.adSource.orEmpty()

    override fun prepareAd(nativeAd: NativeAd) {
        val mediatorExtraData = MediatorExtraData(
            AdSdk.MYTARGET,
            nativeAd,
            AdFormat.NATIVE,
            getAdSource(nativeAd)
        ).apply {
            setAdNetworkName(getAdSource(nativeAd))
        }

        val params = createAdNetworkParams(
            nativeAd,
            mediatorExtraData,
            "MyTargetMediationAdapter"
        )

        loadedAd = AdNetworkFactory.create(params)

        // Returns before parser and adUnit are assigned, leaving them as they were.
        if (isLoadFailed(loadedAd, "MyTargetMediationAdapter")) return

        loadedAd?.getOrCreateListener()?.let {
            parser = it.parser
            adUnit = it.adUnit
        }
    }

    /**
     * Reads adUnit, which prepareAd assigns from the handler's listener; json is not used.
     */
    override fun createSessionData(nativeAd: NativeAd, json: JSONObject?): EnrichParams {
        return EnrichParams(
            networkAdId = getAdSource(nativeAd),
            adUnit.getAdUnitId()
        )
    }

}
