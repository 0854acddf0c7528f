/*
 * Pulls metadata from an AppLovin banner by reflection: the AppLovinAd found inside the given
 * object supplies a JSON payload and an ad id. HTML is taken first from a tagged string on the
 * wrapper and otherwise from the JSON. Results stay cached until clearData.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AppLovinBannerHolder implements MetaDataExtractor<Object> {

    public final ApplovinBannerConfig config;
    public final AdSdk adSdk;

    public JSONObject jsonData;
    public String adId;
    public String htmlContent;

    public AppLovinBannerHolder(ApplovinBannerConfig config, AdSdk adSdk) {
        this.config = config;
        this.adSdk = adSdk;
    }

    @Override
    public void release() {

    }

    public String getAdId() {
        return adId;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void clearData() {
        jsonData = null;
        adId = null;
        htmlContent = null;
    }

    @Override
    public Object getData() {
        return jsonData;
    }

    @Override
    public void extract(@NonNull WeakReference<Object> adRef) {
        // Cached once a JSON has been found; a null result leaves jsonData null, so the next call
        // tries again.
        if (jsonData != null) {
            return;
        }

        // Skips extraction when the AppLovin SDK is not on the classpath.
        if (!ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinAd")) {
            return;
        }

        AppLovinAd ad = ReflectionFinder.findObject(
                ReflectionKey.APPLOVIN_BANNER_AD_OBJECT, AppLovinAd.class, adRef.get(), 9);

        ExtractionResult<String> htmlResult = AdDataExtractor.extractString(
                ReflectionKey.APPLOVIN_BANNER_TAG, adRef.get(), config.getDetails().getKey(), false,
                config.getDetails().getMl(), config.getDetails().getActualMd(this.adSdk, AdFormat.BANNER)
        );

        // Extracted HTML is kept only when it is non-empty and does not contain the configured reg
        // string; otherwise the JSON "html" field may fill it below.
        if (htmlResult != null && !TextUtils.isEmpty(htmlResult.getValue())
                && !htmlResult.getValue().contains(config.getDetails().getReg())) {
            htmlContent = htmlResult.getValue();
        }

        // The JSON is read from the found AppLovinAd, which may be null, while the HTML above was
        // read from the wrapper object itself.
        JSONObject json = AdLifecycle.extractJson(ReflectionKey.APPLOVIN_BANNER_JSON, ad, config.getSettings().getMe(),
                config.getSettings().getKeys(), config.getSettings().getActualMd(this.adSdk, AdFormat.BANNER));

        jsonData = json;

        if (jsonData != null) {
            // optString gives an empty string when "ad_id" is absent.
            adId = jsonData.optString("ad_id");
            if (TextUtils.isEmpty(htmlContent) && jsonData.has("html")) {
                htmlContent = jsonData.optString("html");
            }
        }
    }
}
