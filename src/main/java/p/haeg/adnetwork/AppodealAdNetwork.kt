/*
 * Declares the Appodeal adapter, which is available only while com.appodeal.ads.Appodeal is on the
 * classpath.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class AppodealAdNetwork() : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.APPODEAL

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.appodeal.ads.Appodeal")

    override val adapterName: String = "0"
}
