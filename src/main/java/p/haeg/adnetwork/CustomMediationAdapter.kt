/*
 * Verifies a banner ad that comes through custom mediation. loadAd runs the base verifier and
 * stops early in two cases: a present non-debug configuration, or a reason from the SDK not to
 * verify. Otherwise it builds MediatorExtraData, asks AdNetworkFactory for a wrapper and its
 * handler, and returns the handler's verification status. notifyAdLoaded later binds the
 * publisher's view to that handler. adWrapper and adHandler are set by loadAd, so binding only
 * happens if loadAd ran first and produced a handler. Subclasses can override createAdParams to
 * supply different extra data.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

open class CustomMediationAdapter(mediationParams: MediationParams) :
    BaseVerifier(mediationParams) {

    override fun loadAd(
        adView: Any,
        networkName: String?,
        sdk: AdSdk,
        adapterName: String?,
        adapterVersion: String?,
        adRequestId: String?,
        pubInstanceId: String?,
        extraData: Map<String, Any>?,
        verificationListener: AdVerificationListener?
    ): VerificationStatus {

        super.loadAd(
            adView,
            networkName,
            sdk,
            adapterName,
            adapterVersion,
            adRequestId,
            pubInstanceId,
            extraData,
            verificationListener
        )

        val configuration = AdSdkManager.getConfiguration()
        val debugConfiguration = configuration?.getDebugConfig()
        // The debug check only stops loading when both the configuration and its debug config
        // exist. If either is null, loading carries on.
        if ((configuration != null && debugConfiguration != null) && !debugConfiguration.isDebug) {
            ErrorLogger.logMessage("Custom Mediation Should Run Only On Debug")
            return VerificationStatus.DO_NOT_WAIT
        }
        // rejectUnverified also reports the rejection to the listener before this returns.
        if (rejectUnverified(sdk, adView)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        // A null adapterName is passed as an empty string. It fills createAdParams' adapterVersion
        // parameter, and the real adapterVersion is set separately below.
        val adParams = createAdParams(adView, adapterName ?: "", networkName).apply {
            setNetworkName(networkName)
            // pubInstanceId wins, and adRequestId is used only when pubInstanceId is null.
            setInstanceId(pubInstanceId ?: adRequestId)
            setExtraData(extraData, extraDataConfig)
            setAdapterVersion(adapterVersion)
            setAdSdk(sdk)
        }
        adWrapper = AdNetworkFactory.createAdWrapper(createAdNetworkParams(adView, adParams, verificationListener))
        adHandler = adWrapper?.getHandler()
        // The handler is told about the loaded ad object before its status is read. A null status
        // becomes DO_NOT_WAIT, as does a missing handler below.
        adHandler?.also {
            it.onAdLoaded(adWrapper?.getAdObject())
            return it.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
        }

        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true and notifies adVerificationListener only when getNotVerifyReason gives a
     * reason. The report is hardcoded as BANNER, uses the SDK id converted to Int, and carries the
     * current time in milliseconds.
     */
    private fun rejectUnverified(sdk: AdSdk, adView: Any): Boolean {
        getNotVerifyReason(sdk)?.let {
            adVerificationListener?.onAdNotVerified(
                adView,
                AdFormat.BANNER,
                it,
                sdk.id.toInt(),
                sdk.getName(),
                System.currentTimeMillis()
            )
            return true
        } ?: run {
            return false
        }
    }

    override fun notifyAdLoaded(
        adView: Any,
        networkName: String?,
        sdk: AdSdk,
        adapterName: String?,
        adapterVersion: String?,
        adRequestId: String?,
        publisherInstanceId: String?,
        extraData: Map<String, Any>?,
        adQualityListener: AdQualityListener?
    ) {
        super.notifyAdLoaded(
            adView,
            networkName,
            sdk,
            adapterName,
            adapterVersion,
            adRequestId,
            publisherInstanceId,
            extraData,
            adQualityListener
        )
        // If loadAd left no handler, nothing is bound beyond the base call.
        adHandler?.bindAdObject(adView)
    }

    /**
     * By default every ad is tagged AdSdk.CUSTOM and BANNER, and networkName is unused here so
     * overrides can use it.
     */
    open fun createAdParams(adView: Any, adapterVersion: String?, networkName: Any?): MediatorExtraData =
        MediatorExtraData(AdSdk.CUSTOM, adView, AdFormat.BANNER, adapterVersion)

}
