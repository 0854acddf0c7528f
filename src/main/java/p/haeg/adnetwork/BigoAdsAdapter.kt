package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import sg.bigo.ads.BigoAdSdk

class BigoAdsAdapter : AdNetworkAdapter2() {

    override val sdk = AdSdk.BIGO_ADS

    /**
     * getAdapterName references BigoAdSdk directly, so it needs this class to be present.
     */
    override fun isAvailable() = ClassUtils.isClassPresent("sg.bigo.ads.BigoAdSdk")

    override fun getAdapterName(): String = BigoAdSdk.getSDKVersionName()
}
