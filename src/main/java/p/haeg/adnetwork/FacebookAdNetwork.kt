package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.facebook.ads.BuildConfig

class FacebookAdNetwork : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.FACEBOOK

    override fun getAdapterName(): String {
        // The version comes from the VERSION_NAME field of the Facebook SDK's BuildConfig.
        return AdapterRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")
    }

    override fun isAvailable(): Boolean {
        // Availability rests on the same BuildConfig class that getAdapterName reads.
        return ClassUtils.isClassPresent("com.facebook.ads.BuildConfig")
    }
}
