/*
 * Links AppVersionModel.Holder to its layout by filling tvVersions from the source view, and
 * unbind releases it. A second unbind throws because the stored holder is already null.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public final class AppVersionModel$Holder_ViewBinding implements Unbinder {
  private AppVersionModel.Holder holder;

  public AppVersionModel$Holder_ViewBinding(AppVersionModel.Holder holder, View source) {
    this.holder = holder;

    holder.tvVersions = ViewFinder.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
  }

  @Override public void unbind() {
    AppVersionModel.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored holder first turns any later unbind into an IllegalStateException.
    this.holder = null;

    holder.tvVersions = null;
  }
}
