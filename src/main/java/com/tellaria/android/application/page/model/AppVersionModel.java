package com.tellaria.android.application.page.model;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.t_2;
import com.quaralia.express.R;

import app.ui.UiUtils;
import viewholder.BaseHolder;

import java.util.Locale;

/**
 * Row model that shows the app version, the build number and apiVersion.
 */
public abstract class AppVersionModel extends t_2 {

    String apiVersion;

    public void bindHolder(AppVersionModel.Holder holder) {
        super.I(holder);
        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        holder.tvVersions.setText(String.format(
            Locale.getDefault(),
            "%s (%d) - API v. %s",
            "6.4.2.1-hms",
            10371,
            apiVersion));
    }

    @Override public void h(Object holder) {
        bindHolder((Holder) holder);
    }

    static final class Holder extends BaseHolder {
        @BindView(R.id.tv_versions) TextView tvVersions;
    }
}
