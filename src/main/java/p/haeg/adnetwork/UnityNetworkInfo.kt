package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.unity3d.ads.BuildConfig

internal class UnityNetworkInfo() : AdNetworkAdapter2() {

    override fun getAdapterName(): String = AdapterRegistry.getVersionFromField(BuildConfig::class.java, "VERSION_NAME");
    /**
     * Available only when the Unity Ads BuildConfig class is loaded, which is also where the
     * adapter name's VERSION_NAME comes from.
     */
    override fun isAvailable(): Boolean {
        return ClassUtils.isClassLoaded("com.unity3d.ads.BuildConfig")
    }
    override fun getAdSdk(): AdSdk = AdSdk.UNITY
}
