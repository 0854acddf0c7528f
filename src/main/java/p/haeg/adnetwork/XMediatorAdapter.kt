package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class XMediatorAdapter : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.XMEDIATOR

    override fun isAvailable(): Boolean {
        return ClassUtils.isClassAvailable("com.etermax.xmediator.core.BuildConfig")
    }

    override fun getAdapterName(): String {
        // A fixed string, not read from the installed SDK.
        return "1.3.0"
    }

}
