package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class AppodealAdNetwork() : AdNetworkAdapter2() {
    override fun getAdSdk(): AdSdk = AdSdk.APPODEAL

    override fun isAvailable(): Boolean {
        // Available only when the Appodeal SDK class is on the classpath.
        return ClassUtils.isClassAvailable("com.appodeal.ads.Appodeal")
    }

    override fun getAdapterName(): String = "0"
}
