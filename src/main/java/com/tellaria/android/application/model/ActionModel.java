/*
 * Epoxy row model that shows an optional icon, a title, at most one of two secondary texts, and a
 * chevron, with one click listener on the whole row. bindHolder copies the package-visible fields,
 * set through ActionModelBuilder's setters, into the Holder's views each time a row is bound.
 */
package com.tellaria.android.application.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.express.R;

import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;

public abstract class ActionModel extends EpoxyModelWithHolder {

    int iconRes;
    String title;
    String info;
    /**
     * -1 means there is no extra count; bindHolder shows the extra view only when this differs
     * from -1 and info is null.
     */
    int extra = -1;
    View.OnClickListener clickListener;
    boolean hideChevron;
    boolean isRtl;

    public void bindHolder(Holder holder) {
        super.bind(holder);

        holder.itemView.setOnClickListener(clickListener);

        // An icon resource of 0 hides the image instead of loading it.
        if (iconRes != 0) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(iconRes);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        holder.text.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
        holder.text.setText(title);

        holder.chevron.setImageTintList(UiUtils.getColorStateList(holder.getContext(), R.color.colorFg));
        holder.chevron.setVisibility(hideChevron ? View.GONE : View.VISIBLE);

        // Both secondary views are hidden first so a recycled row keeps nothing from its last
        // binding; then info wins over extra, e.g. info "x" with extra 3 shows only "x".
        holder.info.setVisibility(View.GONE);
        holder.extra.setVisibility(View.GONE);
        if (info != null) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(info);
        } else if (extra != -1) {
            holder.extra.setVisibility(View.VISIBLE);
            holder.extra.setText(String.valueOf(extra));
        }
    }

    @Override public void bind(Object o) {
        bindHolder((Holder) o);
    }

    public static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.action_image) ImageView image;
        @BindView(R.id.action_text) TextView text;
        @BindView(R.id.action_info) TextView info;
        @BindView(R.id.action_extra) TextView extra;
        @BindView(R.id.action_chevron) ImageView chevron;
    }
}
