package com.tellaria.android.application.page.model;

import android.widget.TextView;

import butterknife.BindView;

import com.tellaria.android.application.ColorHelper;
import com.airbnb.epoxy.u_2;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import viewholder.BaseEpoxyHolder;

/**
 * Row showing the app version in the page foreground and background colours.
 */
public abstract class VersionModel extends u_2<VersionModel.Holder> {

    TypedContents contents;

    @Override
    public void h(VersionModel.Holder holder) {
        super.h(holder);
        holder.itemView.setBackgroundColor(ColorHelper.getColor(holder.getContext(), R.color.colorBg));
        holder.version.setTextColor(ColorHelper.getColor(holder.getContext(), R.color.colorFg));

        // Name and code are literals, so the text always reads "6.1.1 (316)".
        holder.version.setText(String.format("%s (%d)", "6.1.1", 316));
    }

    final static class Holder extends BaseEpoxyHolder {

        @BindView
        TextView version;

    }
}
