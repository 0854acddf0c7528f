/*
 * Sits between a com.facebook.ads banner AdView and the app: getAdObject hands out the internal
 * AdListener, which forwards every callback to the app's listener taken from the extra data. When
 * the tracked ad loads, it builds a network request, creates a wrapper, and passes the loaded ad
 * to the wrapper's handler before telling the app. prepareAd and attachCallbacks do nothing for
 * this format.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class FacebookBannerVerifier extends AbstractAdController<AdView> {

    public final AdListener listener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            if (externalListener != null) externalListener.onError(ad, adError);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // A load for any ad other than the tracked adRef is ignored entirely, and the app's
            // onAdLoaded is not called for it.
            if (ad != null && ad.equals(adRef.get())) {
                // Clears state from any previous load before building the new request.
                resetState();
                AdNetworkParams adNetworkRequest = createAdRequest(adRef.get(), createAdInfo(adRef.get(), null, null), "FacebookBanner");
                AdWrapperBase loaded = AdNetworkFactory.INSTANCE.create(adNetworkRequest);
                // On an early return, the app still receives onAdLoaded.
                if (reportNoAd(loaded, AdFormat.BANNER)) {
                    if (externalListener != null) externalListener.onAdLoaded(ad);
                    return;
                }
                adWrapper = loaded.getHandler();
                // The handler may be null; the wrapper then gets no load notice, but the app is
                // still told below.
                if (adWrapper != null)
                    adWrapper.onAdLoaded(loaded.getOrCreateAd());
                if (externalListener != null) externalListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (externalListener != null) externalListener.onAdClicked(ad);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (externalListener != null) externalListener.onLoggingImpression(ad);
        }
    };

    public final AdListener externalListener;

    public FacebookBannerVerifier(@NonNull MediationParams params) {
        super(params);
        // Extra data must be an AdListener or null; any other type throws ClassCastException here.
        this.externalListener = (AdListener) params.getExtraData();
        setUp();
    }

    @Override
    public void prepareAd() {
        //not in use
    }

    @Override
    public void attachCallbacks() {
        //not in use
    }

    @NonNull
    public MediatorExtraData createAdInfo(AdView loadedAd, String impressionId, Object listener) {
        // The AdView's placement id becomes the unit id in the request info.
        return new MediatorExtraData(AdSdk.FACEBOOK, loadedAd, AdFormat.BANNER, loadedAd.getPlacementId());
    }

    @Override
    public Object getAdObject() {
        return listener;
    }
}
