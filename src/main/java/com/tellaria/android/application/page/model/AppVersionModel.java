/*
 * Epoxy model for a row that shows the app version name, version code and API version on the page
 * background colour.
 */
package com.tellaria.android.application.page.model;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.express.R;

import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;

import java.util.Locale;

public abstract class AppVersionModel extends EpoxyModelWithHolder {

    String apiVersion;

    public void bindHolder(AppVersionModel.Holder holder) {
        super.bind(holder);
        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        holder.tvVersions.setText(String.format(
            Locale.getDefault(),
            "%s (%d) - API v. %s",
            "6.4.2.1-hms",
            10371,
            apiVersion));
    }

    @Override public void bind(Object holder) {
        // Epoxy calls the Object overload, and the cast routes it to the typed binder.
        bindHolder((Holder) holder);
    }

    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.tv_versions) TextView tvVersions;
    }
}
