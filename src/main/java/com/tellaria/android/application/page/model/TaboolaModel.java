/*
 * Models a Taboola block that this class does not fill itself. Each bind logs the content type and
 * emits a BIND request on bindSubject for a subscriber to handle; the request carries this model,
 * the holder and the value 1. The visibility and window callbacks only pass through to the
 * superclass. taboola and bindSubject must be set before bind, since bind uses both.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewGroup;

import com.tellaria.android.application.page.TaboolaBindRequest;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.Taboola;

import io.reactivex.Observer;
import timber.log.Timber;
import viewholder.BaseEpoxyHolder;

public abstract class TaboolaModel extends EpoxyModelWithHolder<TaboolaModel.Holder> {

    Taboola taboola;
    Observer<TaboolaBindRequest> bindSubject;

    @Override
    public void bind(TaboolaModel.Holder holder) {
        super.bind(holder);
        Timber.d("Taboola bind " + taboola.type);
        bindSubject.onNext(new TaboolaBindRequest(TaboolaBindRequest.Action.BIND, this, holder, 1));
    }

    public void onVisibilityStateChanged(int visibilityState, Holder holder) {
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public void onViewAttachedToWindow(Holder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(Holder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void unbind(Holder holder) {
        super.unbind(holder);
        Timber.d("Taboola unbind " + taboola.type);
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }


    /**
     * An inner, non-static class, so each holder refers to the model that created it and can call
     * that model's onVisibilityStateChanged once its views are bound.
     */
    public class Holder extends BaseEpoxyHolder {

        ViewGroup container;

        @Override
        protected void bindView(View rootView) {
            super.bindView(rootView);
            // Always passes 0 as the visibility state.
            TaboolaModel.this.onVisibilityStateChanged(0, this);
        }

    }

}
