/*
 * Runs a Prebid banner through the shared adapter base, with a feature manager that lists no
 * package names and no player muter. Validation setup uses an HTML tag enricher. Player
 * configuration is delegated to a PrebidConfigLoader, which release refreshes. After load, a
 * WebView pulled from the ad object by reflection is handed to jsWrapperFlow, and in-app bidding
 * gets its own adapter when present.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter3(
    adNetworkParams1: AdNetworkParams,
    val reflectionIds: MediationRefIdParams,
) : AdNetworkAdapter3(
    adNetworkParams1,
    FeatureManager(
        AdNetworkDetails(
            su = adNetworkParams1.eventBus,
            scope = adNetworkParams1.scope,
            adSdk = AdSdk.PREBID,
            packageNames = listOf(),
            adFormat = AdFormat.BANNER,
            mediationSdk = adNetworkParams1.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams1.mediatorExtraData.adUnitId,
            playerMuter = null,
        )
    ),
    false,
), PlayerConfigProvider {

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so this loader exists
     * before the init block below calls setupAdValidation.
     */
    private val playerConfigHelper = PrebidConfigLoader(adNetworkParams1)

    init {
        setupAdValidation(
            adNetworkParams1.adView,
            adNetworkParams1.mediatorExtraData,
            null,
            tagHtmlDataEnricher = TagHtmlDataEnricher()
        )
    }

    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? =
        playerConfigHelper.getPlayerConfig(adDataType, playerConfigOwner)

    /**
     * Defined as a getter, so each read asks the loader again instead of keeping a copy.
     */
    override val playbackSource: RemoteConfig get() = playerConfigHelper.playbackSource

    override fun release() {
        super.release()
        resetPlayerState()
    }

    fun resetPlayerState() {
        playerConfigHelper.refresh()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Extraction is skipped when the loader has no generic details. The super call runs first,
        // so base load handling finishes before the WebView is set.
        playbackSource.genericDetails?.let { config ->
            ReflectionUtils.extractObject(
                refId = reflectionIds.adObjectType,
                extraData = config.md,
                cls = WebView::class.java,
                adObject = adObject,
            ) { jsWrapperFlow.setWebView(it as WebView) }
        }
    }

    override fun initBidding(adObject: Any?, mediatorExtraDataData: MediatorExtraData?) {
        // With no inAppBidding, the adapter is reset to null.
        adapter = adNetworkParams.inAppBidding?.let {
            PrebidBannerAdapter(
                it,
                null,
                PrebidExtraIdAdapter(adNetworkParams),
                mediatorExtraDataData,
                null,
                eventBus
            )
        }
    }

}
