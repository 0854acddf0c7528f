/*
 * Finds the four progress bars of the loading layout, stores them in LoadingModel.Holder and nulls
 * them on unbind. Each binding can be unbound once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;

public class LoadingModel$Holder_ViewBinding implements Unbinder {
  private LoadingModel.Holder target;

  public LoadingModel$Holder_ViewBinding(LoadingModel.Holder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a ProgressBar, naming the field in
    // the error.
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.progress_bar_4, "field 'progressBar4'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadingModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
  }
}
