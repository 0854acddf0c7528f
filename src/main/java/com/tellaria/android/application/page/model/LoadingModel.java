/*
 * Placeholder list item that shows four indeterminate progress bars on the app background. It
 * carries no data: bind only defers to Epoxy, and all styling is done once per view in
 * Holder.bindView.
 */
package com.tellaria.android.application.page.model;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.express.R;

import app.ui.UiUtils;

import viewholder.BaseEpoxyHolder;

public abstract class LoadingModel extends EpoxyModelWithHolder<LoadingModel.Holder>  {

    @Override
    public void bind(Holder holder) {
        super.bind(holder);
    }

    static class Holder extends BaseEpoxyHolder {
        @BindView(R.id.progress_bar_1) ProgressBar progressBar1;
        @BindView(R.id.progress_bar_2) ProgressBar progressBar2;
        @BindView(R.id.progress_bar_3) ProgressBar progressBar3;
        @BindView(R.id.progress_bar_4) ProgressBar progressBar4;

        /**
         * Runs when the holder is set up for a new view rather than on every bind, so the
         * background and tint persist across each reuse of the holder.
         */
        @Override
        protected void bindView(View view) {
            super.bindView(view);
            view.setBackgroundColor(UiUtils.getColor(view.getContext(), R.color.colorBg));
            int loaderColor = UiUtils.getColor(view.getContext(), R.color.loaderGray);
            // SRC_IN keeps each spinner's shape and paints it entirely in loaderGray.
            progressBar1.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.SRC_IN);
            progressBar2.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.SRC_IN);
            progressBar3.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.SRC_IN);
            progressBar4.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
