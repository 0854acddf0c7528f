package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.moloco.sdk.BuildConfig

internal class MolocoSdkInfo : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.MOLOCO

    /**
     * The version comes from the SDK_VERSION_NAME field of Moloco's BuildConfig.
     */
    override fun getAdapterName(): String {
        return BuildConfig::class.java.getVersionFromField("SDK_VERSION_NAME")
    }

    /**
     * Available only when that BuildConfig class is present.
     */
    override fun isAvailable(): Boolean {
        return ClassUtils.isClassPresent("com.moloco.sdk.BuildConfig")
    }
}
