/*
 * Assigns the offline banner's image button, title and deactivate label from the item layout to
 * OfflineIndicator.Holder, and clears all three on unbind. A lookup fails when an id is missing or
 * has another view type, and a second unbind throws IllegalStateException since target is already
 * null.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;

public class OfflineIndicator$Holder_ViewBinding implements Unbinder {
  private OfflineIndicator.Holder target;

  public OfflineIndicator$Holder_ViewBinding(OfflineIndicator.Holder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.offline_indicator_button, "field 'button'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.offline_indicator_title, "field 'title'", TextView.class);
    target.deactivate = Utils.findRequiredViewAsType(source, R.id.offline_deactivate, "field 'deactivate'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineIndicator.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.title = null;
    target.deactivate = null;
  }
}
