/*
 * Creates a doubleclick banner inside the RelativeLayout with id adView found under the given
 * parent view, and acts as that banner's ad and app-event listener. showAdBaniere builds the view
 * and starts the request. When an ad arrives, onReceiveAd makes it visible and sets the
 * container's height by device class. destroy releases the banner, and the callbacks read the
 * adView field, which only showAdBaniere assigns.
 */
package com.quaralia.express;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AppEventListener;
import com.google.ads.doubleclick.DfpAdView;

import fr.teltaria.android.application.DeviceData;

public class AdLoader implements AdListener, AppEventListener {

    private Activity activity;
    private ViewGroup parentView;
    /**
     * Null until showAdBaniere finds the container; the listener callbacks and destroy all work on
     * this instance.
     */
    private DfpAdView adView;

    public AdLoader(Activity activity, ViewGroup parentView) {
        this.parentView = parentView;
        this.activity = activity;
    }

    @Override
    public void onAppEvent(Ad ad, String name, String data) {
        Log.d("onAppEvent", name + ":" + data + ":" + ad.isReady());
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Resizes the banner's parent, the container it was added to, rather than the banner: 90
        // dip on tablets and 52 dip otherwise, converted to pixels by DeviceData. Assigning the
        // params back requests a new layout pass.
        adView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = ((ViewGroup) adView.getParent()).getLayoutParams();
        if (QuaraliaApplication.application.isTablet()) {
            params.height = DeviceData.get().dipToPixels(90);
        } else {
            params.height = DeviceData.get().dipToPixels(52);
        }
        ((ViewGroup) adView.getParent()).setLayoutParams(params);
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        Log.d("LoadPud", "onFailedToReceiveAd from:" + ad.toString() + "  -  errorCode:" + errorCode.toString());
    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onDismissScreen(Ad ad) {

    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    public void destroy() {
        // Covers the case where showAdBaniere never ran or found no container.
        if (adView != null) {
            adView.destroy();
        }
    }

    public void showAdBaniere() {
        RelativeLayout adBannerLayout = (RelativeLayout) parentView.findViewById(R.id.adView);
        if (adBannerLayout != null) {
            // Tablets offer two sizes, so either 768x90 or 728x90 may be filled; phones request
            // the standard banner size.
            AdSize adSizes[] = {
                    new AdSize(768, 90),
                    new AdSize(728, 90),
            };
            if (QuaraliaApplication.application.isTablet()) {
                adView = new DfpAdView(activity, adSizes, parentView.getResources().getString(R.string.pubId));
            } else {
                adView = new DfpAdView(activity, AdSize.BANNER, parentView.getResources().getString(R.string.pubId));
            }
            adBannerLayout.addView(adView);
            // Listeners are attached before loadAd so that the result callbacks reach this object.
            adView.setAppEventListener(this);
            adView.setAdListener(this);
            adView.loadAd(new AdRequest());
            adBannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
