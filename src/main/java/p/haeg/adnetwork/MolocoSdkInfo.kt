/*
 * Reports Moloco SDK information. The adapter name comes from the SDK BuildConfig's
 * SDK_VERSION_NAME field, and availability depends on that class being present.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.moloco.sdk.BuildConfig

internal class MolocoSdkInfo : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.MOLOCO

    override val adapterName: String
        get() = BuildConfig::class.java.getVersionFromField("SDK_VERSION_NAME")

    override val isAvailable: Boolean
        get() = ClassUtils.isClassPresent("com.moloco.sdk.BuildConfig")
}
