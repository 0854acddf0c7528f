/*
 * Holds one media player's settings as a data class, so instances compare and copy by value. Every
 * field except adSdk, adFormat, coroutineScope and reflectionId has a default, and only
 * reflectionId is var, so it can be reassigned after construction.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

data class PlayerParams(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val adDataType: AdMarkupType = AdMarkupType.UNKNOWN,
    val coroutineScope: AdMediationInfo.AdCoroutineScope,
    var reflectionId: AdObjectType,
    val playerExtractorDispatcher: AdMediationInfo.AdDispatcher =
        AdMediationInfo.DefaultDispatchers.background(),
    val callbackDispatcher: AdMediationInfo.AdDispatcher =
        AdMediationInfo.DefaultDispatchers.callback(),
    val sharedPrefKeyForStats: String? = null,
    val playerConfigOwner: PlayerConfigOwner = PlayerConfigOwner.AD,
    val dynamicPollerParams: PollerConfig? = null
)
