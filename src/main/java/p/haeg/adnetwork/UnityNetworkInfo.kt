/*
 * Describes the Unity Ads SDK: it is available when its BuildConfig class is loaded, and the
 * adapter name is read from VERSION_NAME on each access.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.unity3d.ads.BuildConfig

internal class UnityNetworkInfo() : AdNetworkAdapter2() {

    override val adapterName: String get() = AdapterRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME");
    override val isAvailable: Boolean
        get() = ClassUtils.isClassLoaded("com.unity3d.ads.BuildConfig")
    override val adSdk: AdSdk = AdSdk.UNITY
}
