package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.BuildConfig

internal class PangleAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.PANGLE

    override val adapterName: String
        get() = VersionReader.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")

    override val isAvailable: Boolean
        // adapterName reads the Pangle BuildConfig, so isAvailable checks that class exists first.
        get() = isClassAvailable("com.bytedance.sdk.openadsdk.BuildConfig")
}
