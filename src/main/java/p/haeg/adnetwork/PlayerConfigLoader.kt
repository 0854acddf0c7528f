/*
 * Fetches, once at construction, the player settings that the registered network config holds for
 * this ad data type and owner.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

abstract class PlayerConfigLoader(playerParams: PlayerParams) {

    var playerConfig: RefPlayerConfigBase = RefPlayerConfigBase()
        private set

    /**
     * If the config is missing, isn't an AdNetworkConfig5, or has no entry for the owner,
     * playerConfig stays a default RefPlayerConfigBase.
     */
    init {
        runCatchingSafely {
            (AdSdkRegistry.getInstance().getConfig(
                playerParams.adSdk,
                playerParams.adFormat
            ) as? AdNetworkConfig5)?.getPlayerConfigForOwner(
                playerParams.adDataType,
                playerParams.playerConfigOwner
            )?.let {
                playerConfig = it
            }
        }
    }

}
