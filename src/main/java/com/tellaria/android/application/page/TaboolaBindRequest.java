package com.tellaria.android.application.page;

import com.tellaria.android.application.page.model.TaboolaModel;

/**
 * What a Taboola cell asks of the page when it is bound: the model and holder whose container is
 * to be filled.
 */
public class TaboolaBindRequest {

    public enum Action { BIND }

    public final Action action;
    public final TaboolaModel model;
    public final TaboolaModel.Holder holder;
    public final int position;

    public TaboolaBindRequest(Action action, TaboolaModel model, TaboolaModel.Holder holder, int position) {
        this.action = action;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }
}
