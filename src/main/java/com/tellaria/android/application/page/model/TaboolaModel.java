package com.tellaria.android.application.page.model;

import android.view.View;
import android.view.ViewGroup;

import com.tellaria.android.application.page.TaboolaBindRequest;
import com.tellaria.android.application.holder.BindableHolder;
import com.airbnb.epoxy.t;
import com.quaralia.core.model.page.content.Taboola;

import i.a.a_2;

public abstract class TaboolaModel extends t<TaboolaModel.Holder> {

    Taboola taboola;
    e.a.t<TaboolaBindRequest> bindSubject;

    @Override
    public void a(TaboolaModel.Holder holder) {
        super.a(holder);
        a_2.a("Taboola bind " + taboola.type);
        // Binding only emits a BIND request carrying this model and holder. The container is
        // filled by whatever subscribes to bindSubject.
        bindSubject.a(new TaboolaBindRequest(TaboolaBindRequest.Action.BIND, this, holder, 1));
    }

    public void a(int position, Holder holder) {
        super.a(position, holder);
    }

    @Override
    public void c(Holder holder) {
        super.c(holder);
    }

    @Override
    public void d(Holder holder) {
        super.d(holder);
    }

    public void e(Holder holder) {
        super.e(holder);
        // Unbinding only logs. No unbind request is emitted to bindSubject.
        a_2.a("Taboola unbind " + taboola.type);
    }

    public void a(float translationX, float translationY, int totalUnboundViewWidth, int totalUnboundViewHeight, Holder holder) {
        super.a(translationX, translationY, totalUnboundViewWidth, totalUnboundViewHeight, holder);
    }


    /**
     * Not static, so bindView can call back into its enclosing model.
     */
    public class Holder extends BindableHolder {

        ViewGroup container;

        @Override
        protected void bindView(View rootView) {
            super.bindView(rootView);
            // Always passes 0 as the position, whatever the item's place in the list.
            TaboolaModel.this.a(0, this);
        }

    }

}
