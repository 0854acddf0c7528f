/*
 * Chooses the rewarded handler for a BidMachine ad. If the registry has no BidMachine rewarded
 * config of this type, RewardedBidMachineAdapter is returned at once. Otherwise a
 * BidMachineAdapter over the ad view becomes the params' metadata extractor.
 * BidMachineRewardedAdNetwork is chosen when that adapter reports VAST, else
 * RewardedBidMachineAdapter.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

internal class RewardedHandlerFactory {
    fun createRewardedHandler(
        adNetworkParams: AdNetworkParams
    ): AdNetworkHandler2 {
        val bidMachineConfig =
            AdSdkRegistry.getInstance()
                .getConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? BidMachineConfig
                ?: return RewardedBidMachineAdapter(adNetworkParams = adNetworkParams)

        val adapter = BidMachineAdapter(
            adFormat = AdFormat.REWARDED, config = bidMachineConfig
        ).apply {
            setAdView(WeakReference(adNetworkParams.adView))
        }

        adNetworkParams.setMetaDataExtractor(
            adapter
        )
        return if (adapter.isVast()) {
            BidMachineRewardedAdNetwork(adNetworkParams = adNetworkParams)
        } else {
            RewardedBidMachineAdapter(adNetworkParams = adNetworkParams)
        }
    }
}
