/*
 * Describes Chartboost as an ad SDK, taking its version from Chartboost.getSDKVersion and its
 * availability from whether the Chartboost class is present.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.chartboost.sdk.Chartboost

class ChartboostSdkAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.CHARTBOOST

    override val adapterName: String
        get() = Chartboost.getSDKVersion()

    override val isAvailable: Boolean
        get() = ClassUtils.isSdkPresent("com.chartboost.sdk.Chartboost")
}
