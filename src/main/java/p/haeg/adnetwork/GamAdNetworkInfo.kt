/*
 * Reports GAM as available when the Google MobileAds class is present, and takes its version
 * string from the AdMob SDK info.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

internal class GamAdNetworkInfo : AdNetworkAdapter2() {

    override val adSdk = AdSdk.GAM

    override val adapterName: String
        get() = AdMobSdkInfo.sdkVersion()

    override val isAvailable: Boolean
        get() = ClassUtils.isSdkClassAvailable("com.google.android.gms.ads.MobileAds")

}
