package p.haeg.adnetwork

import admost.sdk.base.AdMost
import com.appharbr.sdk.engine.AdSdk

class AdMostSdkAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.ADMOST

    /**
     * Reports the AdMost SDK version as the adapter name.
     */
    override fun getAdapterName(): String {
        return AdMost.getInstance().version
    }

    override fun isAvailable(): Boolean {
        return ClassUtils.isSdkPresent("admost.sdk.base.AdMost_")
    }
}
