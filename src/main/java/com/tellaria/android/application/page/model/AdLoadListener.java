/*
 * Listens to ad lifecycle events for one ad slot and turns the two terminal ones into effects. A
 * failed load collapses the holder's container and a successful load notifies the owner, and both
 * then finish the per-listener AdLoadTrace. Closed, impression and opened events are only logged
 * before the base handler runs.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdLoadTrace;

import logging.Logger;

/**
 * Listener for one ad cell. It logs each event with the unit id and model id, collapses the cell on
 * failure, and reports success through the callback. modelId is only logged here.
 */
public class AdLoadListener extends AdListener {

    public interface AdLoadedCallback {
        void onAdLoaded();
    }

    private final long modelId;
    private final String adUnitId;
    /**
     * Created in the constructor, so every listener has its own trace; only the failure and
     * success handlers finish it.
     */
    private final AdLoadTrace loadState;
    private final AdModel.Holder holder;
    private final AdLoadedCallback loadedCallback;

    public AdLoadListener(long modelId, String adUnitId, AdModel.Holder holder, AdLoadedCallback loadedCallback) {
        this.modelId = modelId;
        this.adUnitId = adUnitId;
        this.loadState = new AdLoadTrace();
        this.holder = holder;
        this.loadedCallback = loadedCallback;
    }

    @Override
    public void onAdClosed() {
        Logger.debug("Ads publisher onAdClosed " + adUnitId + " " + modelId);
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Logger.debug("Ads publisher onAdFailedToLoad " + adUnitId + " " + modelId + " error : " + loadAdError.getCode());
        // Writes height 0 into the container's existing LayoutParams object and also sets GONE, so
        // the slot takes no space.
        holder.container.getLayoutParams().height = 0;
        holder.container.setVisibility(View.GONE);
        loadState.finish();
    }

    @Override
    public void onAdImpression() {
        Logger.debug("Ads publisher onAdImpression " + adUnitId + " " + modelId);
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        Logger.debug("Ads publisher onAdLoaded " + adUnitId + " " + modelId);
        super.onAdLoaded();
        // The owner is told before the trace is finished.
        loadedCallback.onAdLoaded();
        loadState.finish();
    }

    @Override
    public void onAdOpened() {
        Logger.debug("Ads publisher onAdOpened " + adUnitId + " " + modelId);
        super.onAdOpened();
    }
}
