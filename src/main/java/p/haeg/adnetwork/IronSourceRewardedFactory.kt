/*
 * Builds the IronSource rewarded handler. It picks a metadata extractor by visibility, loads it
 * from either the payload or the ad view, and registers it on the params. It then chooses the JSON
 * or the standard adapter by the extractor's markup type.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class IronSourceRewardedFactory {

    fun createRewardedAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler {

        // The cast throws if the registry holds no IronSourceRewardedConfig for this SDK and
        // format.
        val rewardedConfig = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.IRONSOURCE, AdFormat.REWARDED) as IronSourceRewardedConfig

        val rewardedAdMetaData  : VastMetaDataExtractor
        val dataSource: Any?

        if(adNetworkParams.isVisible){
            rewardedAdMetaData = JsonAdData(AdFormat.REWARDED)
            dataSource = adNetworkParams.payload
        } else {
            rewardedAdMetaData = RewardedAdDataImpl(rewardedConfig,
                adNetworkParams.mediatorExtraData.adSdk
                            , AdFormat.REWARDED,
                adNetworkParams.mediatorExtraData.getParam("placement_id"))
            dataSource = adNetworkParams.adView
        }

        // The extractor must load here, before its markup type is checked below.
        rewardedAdMetaData.loadFromAdView(WeakReference(dataSource))
        adNetworkParams.setMetaDataExtractor(rewardedAdMetaData)

        return if (rewardedAdMetaData.getMarkupType() == AdMarkupType.JSON) {
            IronSourceRewardedJsonAdapter(adNetworkParams)
        } else {
            IronSourceRewardedAdapter(adNetworkParams)
        }
    }
}
