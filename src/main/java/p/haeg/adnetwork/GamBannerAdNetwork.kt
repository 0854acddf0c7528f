/*
 * Supplies the ad object, handler and listener used for banner verification. For GAM it returns a
 * FrameLayout created by reflection from the ad view; for any other SDK it returns the ad view
 * unchanged.
 */
package p.haeg.adnetwork

import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk

internal class GamBannerAdNetwork(private val adNetworkParams: AdNetworkParams) : AdWrapperBase() {
    override fun createAd(): Any? {
        val sdkType = adNetworkParams.mediatorExtraData.adSdk
        return when (sdkType) {
            AdSdk.GAM -> createGamView()
            else -> adNetworkParams.adView
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams;
    }

    override fun createHandler(): AdNetworkAdapterImpl {
        return AdNetworkAdapterImpl(adNetworkParams)
    }

    /**
     * No listener object is created, so callers get null.
     */
    override fun createListener(): Any? {
        return null
    }

    fun createGamView(): Any? {
        return ReflectionUtils.createView(
            FrameLayout::class.java, adNetworkParams.adView, 6
        )
    }
}
