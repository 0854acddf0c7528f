package p.haeg.adnetwork

import com.appharbr.sdk.configuration.AHSdkConfiguration
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds

/**
 * Checks whether the configuration asks for ads to be muted.
 */
internal fun isSdkEnabled(): Boolean {
    // The inner return exits isSdkEnabled directly. Muting needs both the config flag and the
    // block list's permission; no configuration means false.
    return AdSdkManager.configuration?.run {
        return shouldMuteAds() && SdkConfigHolder.instance.blockListConfig.isMuteAllowed()
    } ?: false
}

/**
 * Mutes Google Mobile Ads when that SDK is present.
 */
private fun muteGoogleAds() {
    try {
        // The class check comes first because a missing SDK raises an Error, which the Exception
        // catch would not stop.
        if (ClassUtils.isClassPresent(GOOGLE_ADS_SDK_NAME_CLASS)) {
            MobileAds.setAppMuted(true)
        }
    } catch (e: Exception) {
    }
}

/**
 * Mutes AppLovin ads when that SDK is present.
 */
private fun muteApplovin() {
    try {
        // The settings class is checked too, since muting goes through settings.
        if (ClassUtils.isClassPresent(APPLOVIN_ADS_SDK_NAME_CLASS) && ClassUtils.isClassPresent(
                "com.applovin.sdk.AppLovinSdkSettings"
            )
        ) {
            AppLovinSdk.getInstance(AppHarbr.getContext()).settings.isMuted = true
        }
    } catch (e: Exception) {
    }
}

private const val GOOGLE_ADS_SDK_NAME_CLASS = "com.google.android.gms.ads.MobileAds"
private const val APPLOVIN_ADS_SDK_NAME_CLASS = "com.applovin.sdk.AppLovinSdk"

/**
 * Mutes the supported ad SDKs when enabled by the configuration.
 */
fun muteAds() {
    if (!isSdkEnabled()) return
    muteGoogleAds()
    muteApplovin()
}
