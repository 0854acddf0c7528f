/*
 * Supplies the player config for a given markup type and owner, which may be null, and a
 * RemoteConfig through getPlaybackSource.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

internal interface PlayerConfigProvider {
    fun getPlayerConfig(markupType: AdMarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase?
    fun getPlaybackSource(): RemoteConfig
}
