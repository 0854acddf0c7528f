/*
 * Epoxy item hosting an Outbrain recommendation widget with a loading overlay over it. On each
 * bind it paints the background and sends a BIND OutbrainEvent carrying this model and its holder
 * to modelSink. It then tints the overlay's progress bars and routes widget clicks to an in-app
 * web link. Whoever receives the event can read the app key, widget id and Outbrain block through
 * the getters and can show or hide the overlay through the holder.
 */
package com.tellaria.android.application.page.model;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tellaria.android.application.page.OutbrainEvent;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Outbrain;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget;

import logging.Logger;
import reactive.UrlObserver;

import app.ui.NavigationHelper;
import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;

public abstract class OutbrainModel extends EpoxyModelWithHolder<OutbrainModel.Holder> {

    TypedContents contents;
    /**
     * Receives the BIND event, and must be set before bind since it is called without a null
     * check.
     */
    UrlObserver modelSink;

    AppStructure appStructure;

    @SuppressWarnings({ "SpellCheckingInspection" }) Outbrain outbrain;

    @Override
    public void bind(Holder holder) {
        super.bind(holder);

        Logger.log("Outbrain bind");

        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));

        // notify bind event
        modelSink.onNext(new OutbrainEvent(OutbrainEvent.OutbrainEventType.BIND, this, holder, 1));

        tintLoading(holder);
        bindWebViewClick(holder);
    }

    private void bindWebViewClick(Holder holder) {
        holder.sfWebViewWidget.setSfWebViewClickListener(url -> openUrl(holder, url));
    }

    /**
     * The bars are looked up by id inside vLoading on each bind because the holder keeps no fields
     * for them; a missing id gives null, and tinting it throws.
     */
    private void tintLoading(Holder holder) {
        holder.vLoading.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        int loaderColor = UiUtils.getColor(holder.getContext(), R.color.loaderGray);
        tintProgressBar(holder, R.id.progress_bar_1, loaderColor);
        tintProgressBar(holder, R.id.progress_bar_2, loaderColor);
        tintProgressBar(holder, R.id.progress_bar_3, loaderColor);
        tintProgressBar(holder, R.id.progress_bar_4, loaderColor);
    }

    private void tintProgressBar(Holder holder, int progressBarId, int loaderColor) {
        ProgressBar progressBar = holder.vLoading.findViewById(progressBarId);
        progressBar.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Every widget click is typed WEB, whatever the URL, before it goes to NavigationHelper.
     */
    private static void openUrl(Holder holder, String url) {
        TypedUrl typedUrl = TypedUrl.builder() //
                .url(url) //
                .type(TypedUrl.LinkType.WEB) //
                .build();
        NavigationHelper.openUrl(holder.getContext(), typedUrl);
    }

    public String getAppKey() {
        // Reads through config.adsConfiguration.outbrain, so each of those levels must be non-null
        // when this is called.
        return appStructure.config.adsConfiguration.outbrain.appKey;
    }

    public String getWidgetId() {
        return outbrain.widgetId;
    }

    public Outbrain getOutbrain() {
        return outbrain;
    }

    @Override
    public void unbind(Holder holder) {
        Logger.log("Outbrain unbind");
        super.unbind(holder);
    }

    /**
     * Inner, not static, so each Holder is tied to its enclosing model and can call that model's
     * methods.
     */
    public class Holder extends BaseEpoxyHolder {
        @BindView(R.id.sf_widget) SFWebViewWidget sfWebViewWidget;
        @BindView(R.id.v_loading) View vLoading;

        @Override
        protected void bindView(View view) {
            super.bindView(view);

            // Calls the enclosing model's onVisibilityStateChanged with VISIBLE once when the view
            // is set up, which works only because Holder is an inner class.
            onVisibilityStateChanged(View.VISIBLE, this);
        }

        public SFWebViewWidget getSfWebViewWidget() {
            return sfWebViewWidget;
        }

        /**
         * GONE also removes the overlay's layout space; showLoading makes it visible again.
         */
        public void hideLoading() {
            vLoading.setVisibility(View.GONE);
        }

        public void showLoading() {
            vLoading.setVisibility(View.VISIBLE);
        }
    }
}
