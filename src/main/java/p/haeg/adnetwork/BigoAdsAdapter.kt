package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import sg.bigo.ads.BigoAdSdk

class BigoAdsAdapter : AdNetworkAdapter2() {

    override val adSdk = AdSdk.BIGO_ADS

    /**
     * adapterName references BigoAdSdk directly, so it needs this class to be present.
     */
    override val isAvailable get() = ClassUtils.isClassPresent("sg.bigo.ads.BigoAdSdk")

    override val adapterName: String get() = BigoAdSdk.getSDKVersionName()
}
