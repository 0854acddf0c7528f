/*
 * Epoxy model for one ad slot in a page list. Attach, detach and visibility callbacks are each
 * turned into an AdEvent pushed to the dispatcher, carrying this model and its holder. Whatever
 * loads or pauses the ad reacts to those events. Bind and unbind only log the ad unit before
 * delegating. buildRequest turns the mpu's custom parameters and the settings' item list into an
 * ad request. The inner Holder paints its container with the model's style or a default colour.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tellaria.android.application.page.AdEvent;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.DfpMpu;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.express.R;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import logging.Logger;
import stream.ItemStream;
import reactive.UrlObserver;
import app.settings.AppSettings;
import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;

import java.util.List;
import java.util.Map;

public abstract class AdModel extends EpoxyModelWithHolder {

    /**
     * Read by both log lines and by buildRequest, so it must be set before the model is bound or a
     * request is built.
     */
    DfpMpu mpu;
    UrlObserver dispatcher;
    Style style;

    public void bindHolder(Holder holder) {
        Logger.debug("Ads bind " + mpu.adUnit + " " + id());
        super.bind(holder);
    }

    public void attachHolder(Holder holder) {
        // Attach sends RESUME and detach sends PAUSE, both with 0 as the last argument; only
        // VISIBILITY_CHANGED fills it with the real visibility state.
        dispatcher.onNext(new AdEvent(AdEvent.AdEventType.RESUME, this, holder, 0));
        super.onViewAttachedToWindow(holder);
    }

    public void detachHolder(Holder holder) {
        dispatcher.onNext(new AdEvent(AdEvent.AdEventType.PAUSE, this, holder, 0));
        super.onViewDetachedFromWindow(holder);
    }

    public void changeVisibility(int visibilityState, Holder holder) {
        // The event is emitted before the superclass call, so observers see the new state ahead of
        // Epoxy's own handling.
        dispatcher.onNext(new AdEvent(AdEvent.AdEventType.VISIBILITY_CHANGED, this, holder, visibilityState));
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    public void unbindHolder(Holder holder) {
        Logger.debug("Ads unbind " + mpu.adUnit + " " + id());
        super.unbind(holder);
    }

    /**
     * The Object and EpoxyHolder overloads both lead to the same handlers. A call through either one
     * emits its AdEvent.
     */
    @Override public void bind(Object holder) {
        // The cast throws ClassCastException if Epoxy passes any holder other than this model's
        // Holder.
        bindHolder((Holder) holder);
    }

    @Override public void onViewAttachedToWindow(Object holder) {
        attachHolder((Holder) holder);
    }

    @Override public void onViewDetachedFromWindow(Object holder) {
        detachHolder((Holder) holder);
    }

    @Override public void onViewAttachedToWindow(EpoxyHolder holder) {
        attachHolder((Holder) holder);
    }

    @Override public void onViewDetachedFromWindow(EpoxyHolder holder) {
        detachHolder((Holder) holder);
    }

    public DfpMpu getMpu() {
        return mpu;
    }

    public AdManagerAdRequest buildRequest(AppSettings settings) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // Each custom parameter becomes one targeting key with its single value; an empty map adds
        // no keys.
        ItemStream.fromIterable(mpu.customParams.entrySet())
            .subscribe(entry -> addTargeting(builder, (Map.Entry) entry));
        List<String> insiderList = settings.getItems();
        // The "insider" key is added only for a non-empty list. Items ["a","b"] give
        // insider=[a,b]; no items give no insider key at all.
        if (!insiderList.isEmpty()) {
            builder.addCustomTargeting("insider", insiderList);
        }
        return builder.build();
    }

    private static void addTargeting(AdManagerAdRequest.Builder builder, Map.Entry<String, String> e) {
        builder.addCustomTargeting(e.getKey(), e.getValue());
    }

    /**
     * Not static, so bindView can read the enclosing model's style field.
     */
    public class Holder extends BaseEpoxyHolder {
        @BindView(R.id.ad_container) ViewGroup container;

        @Override protected void bindView(View view) {
            super.bindView(view);
            // A bg of 0 counts as unset and falls back to the adBackground colour resource.
            if (style != null && style.bg != 0) {
                container.setBackgroundColor(style.bg);
            } else {
                container.setBackgroundColor(UiUtils.getColor(getContext(), R.color.adBackground));
            }
        }

        public ViewGroup getContainer() {
            return container;
        }
    }
}
