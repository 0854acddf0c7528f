package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.bytedance.sdk.openadsdk.BuildConfig

internal class PangleAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.PANGLE

    override val adapterName: String
        get() = VersionReader.getVersionFromField(BuildConfig::class.java, "VERSION_NAME")

    override fun validate(): Boolean {
        // adapterName reads the Pangle BuildConfig, so validate checks that class exists first.
        return isClassAvailable("com.bytedance.sdk.openadsdk.BuildConfig")
    }
}
