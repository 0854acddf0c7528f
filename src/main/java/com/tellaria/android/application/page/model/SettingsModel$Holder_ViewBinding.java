/*
 * Connects a SettingsModel.Holder to its inflated layout. The constructor finds the title text
 * view and the settings RecyclerView by id in the source view and stores them in the holder.
 * unbind clears those fields and the stored target so the views can be released.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class SettingsModel$Holder_ViewBinding implements Unbinder {
  private SettingsModel.Holder target;

  public SettingsModel$Holder_ViewBinding(SettingsModel.Holder target, View source) {
    this.target = target;

    target.title = ViewFinder.findRequiredViewAsType(source, R.id.settings_title, "field 'title'", TextView.class);
    target.recycler = ViewFinder.findRequiredViewAsType(source, R.id.settings_recyclerview, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsModel.Holder target = this.target;
    // The target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recycler = null;
  }
}
