/*
 * Wraps the config the registry holds for the mediator's ad SDK and ad format. Playback source and
 * player config requests are forwarded to it, with new default instances returned when none is
 * found or it is not a PrebidBaseConfig.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

class PrebidConfigLoader(
    private val adNetworkParams: AdNetworkParams
) : PrebidBaseConfig {

    private var delegate: PrebidBaseConfig? = null

    init {
        loadConfig()
    }

    /**
     * Queries the registry again and replaces the delegate.
     */
    fun refresh() {
        loadConfig()
    }

    private fun loadConfig() {
        delegate = AdSdkRegistry.getInstance().getConfig(
            adNetworkParams.getMediatorExtraData().adSdk,
            adNetworkParams.getMediatorExtraData().adFormat
        ) as? PrebidBaseConfig
    }

    override fun getPlaybackSource(): RemoteConfig {
        return delegate?.getPlaybackSource() ?: RemoteConfig()
    }

    override fun getPlayerConfig(adDataType: AdMarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase {
        return delegate?.getPlayerConfig(adDataType, playerConfigOwner) ?: RefPlayerConfigBase()
    }
}
