/*
 * Epoxy model that shows a version line on themed background and foreground colors.
 */
package com.tellaria.android.application.page.model;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;

public abstract class VersionModel extends EpoxyModelWithHolder<VersionModel.Holder> {

    TypedContents contents;

    @Override
    public void bind(VersionModel.Holder holder) {
        super.bind(holder);
        // Colors are resolved from the holder's context on each bind, so they follow the current
        // color resources.
        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        holder.version.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));

        // The format yields text such as "6.1.1 (316)": the version name, then the number in
        // parentheses.
        holder.version.setText(String.format("%s (%d)", "6.1.1", 316));
    }

    final static class Holder extends BaseEpoxyHolder {

        @BindView(R.id.card_version_text)
        TextView version;

    }
}
