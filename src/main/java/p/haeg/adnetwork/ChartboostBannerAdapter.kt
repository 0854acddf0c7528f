/*
 * Supplies the banner ad object for Chartboost, chosen by which mediator SDK made the request.
 * Under AdMob it uses a Chartboost Banner built with createAny, and under GAM a FrameLayout built
 * the same way, each from the params' ad view and the matching config's md value. Any other
 * mediator gets the params' own ad view. Events go to a ChartboostBinding, and no listener is
 * created.
 */
package p.haeg.adnetwork

import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner

internal class ChartboostBannerAdapter(
    private val adNetworkParams: AdNetworkParams
) : AdWrapperBase() {

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createHandler(): ChartboostBinding {
        return ChartboostBinding(adNetworkParams)
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createAd(): Any? {
        return when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.ADMOB -> createChartboostBanner()
            AdSdk.GAM -> createFrameLayoutBanner()
            else -> adNetworkParams.getAdView()
        }
    }

    private fun createChartboostBanner(): Any? {
        // Returns null when the Chartboost Banner class is unavailable, so the AdMob path then
        // yields no ad.
        return if (ClassUtils.isClassAvailable("com.chartboost.sdk.ads.Banner")) {
            val context = adNetworkParams.getAdView()
            Banner::class.java.createAny(
                context,
                getBannerConfig().getAdmobConfig().getMd(),
            )
        } else null
    }

    private fun createFrameLayoutBanner(): Any? {
        val context = adNetworkParams.getAdView()
        return FrameLayout::class.java.createAny(
            context,
            getBannerConfig().getGamConfig().getMd(),
        )
    }

    private fun getBannerConfig(): ChartboostBannerConfig {
        // The cast throws ClassCastException if the registry holds a different config type for
        // this network and format.
        return AdSdkRegistry.getInstance()
            .getConfig(AdSdk.CHARTBOOST, AdFormat.BANNER) as ChartboostBannerConfig
    }
}
