package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.facebook.ads.BuildConfig

class FacebookAdNetwork : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.FACEBOOK

    override val adapterName: String
        // The version comes from the VERSION_NAME field of the Facebook SDK's BuildConfig.
        get() = AdapterRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")

    override val isAvailable: Boolean
        // Availability rests on the same BuildConfig class that adapterName reads.
        get() = ClassUtils.isClassPresent("com.facebook.ads.BuildConfig")
}
