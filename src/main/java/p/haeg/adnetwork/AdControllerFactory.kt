/*
 * Builds the interstitial handler for a Prebid ad. It wraps the incoming params in a
 * PrebidExtraIdResolver, stores that resolver back as the params' adView, and feeds it the bidding
 * object when one is found. The resolver's markup type then picks a set of MediationRefIdParams
 * entries, chosen by whether the mediator SDK is MAX or ADMOB. Its isRenderingApi flag picks
 * between the two adapter classes, which both receive the same params and events.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

internal class AdControllerFactory {

    fun createController(
        adNetworkParams: AdNetworkParams
    ): AdNetworkHandler2 {

        val adViewResolver = PrebidExtraIdResolver(adNetworkParams)
        // Assigned before extraction, so the params handed to either adapter below already carry
        // the resolver as adView.
        adNetworkParams.adView = adViewResolver
        // When no bidding object resolves, extract is skipped, and the markup type and rendering
        // flag come from the resolver without it.
        PrebidObjectResolver.getBiddingObject(adNetworkParams)?.let {
            adViewResolver.extract(
                WeakReference(it)
            )
        }
        adViewResolver.getMarkupType().let { markupType ->
            val events = getEventsForMarkup(adNetworkParams, markupType)
            return if (adViewResolver.isRenderingApi()) {
                PrebidInterstitialAdapter5(
                    adNetworkParams = adNetworkParams,
                    mediationEvents = events
                )
            } else {
                PrebidInterstitialAdapter4(
                    adNetworkParams = adNetworkParams,
                    mediationEvents = events
                )
            }
        }
    }

    private fun getEventsForMarkup(
        adNetworkParams: AdNetworkParams,
        markupType: AdMarkupType
    ): MediationRefIdParams {
        // Only MRAID and VAST map to references; any other markup type yields an empty
        // MediationRefIdParams.
        return when (markupType) {
            AdMarkupType.MRAID -> {
                getMraidEvents(adNetworkParams)
            }

            AdMarkupType.VAST -> {
                getVastEvents(adNetworkParams)
            }

            else -> {
                MediationRefIdParams()
            }
        }
    }

    private fun getMraidEvents(adNetworkParams: AdNetworkParams): MediationRefIdParams {
        // MRAID gets two references, webview and dialog, per mediator; mediators other than MAX
        // and ADMOB get an empty set.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                MediationRefIdParams(
                    AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_WEBVIEW,
                    AdObjectType.PREBID_MAX_INTERSTITIAL_MRAID_DIALOG,
                )
            }

            AdSdk.ADMOB -> {
                MediationRefIdParams(
                    AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_WEBVIEW,
                    AdObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_DIALOG,
                )
            }

            else -> {
                MediationRefIdParams()
            }
        }
    }

    private fun getVastEvents(adNetworkParams: AdNetworkParams): MediationRefIdParams {
        // VAST adds an ExoPlayer reference to the webview and dialog pair, giving three entries
        // for MAX or ADMOB and none for other mediators.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                MediationRefIdParams(
                    AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_WEBVIEW,
                    AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_DIALOG,
                    AdObjectType.PREBID_MAX_INTERSTITIAL_VAST_EXOPLAYER,
                )
            }

            AdSdk.ADMOB -> {
                MediationRefIdParams(
                    AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_WEBVIEW,
                    AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_DIALOG,
                    AdObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_EXOPLAYER,
                )
            }

            else -> {
                MediationRefIdParams()
            }
        }
    }

}
