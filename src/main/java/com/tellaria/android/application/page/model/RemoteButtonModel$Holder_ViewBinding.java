/*
 * Binds the single remote-button text view of its holder from the source layout, and clears it on
 * unbind; a second unbind throws. The lookup uses ViewFinder's optional variant, with the field
 * name passed as its description.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public class RemoteButtonModel$Holder_ViewBinding implements Unbinder {
  private RemoteButtonModel.Holder target;

  public RemoteButtonModel$Holder_ViewBinding(RemoteButtonModel.Holder target, View source) {
    this.target = target;

    target.remoteButton = ViewFinder.findOptionalViewAsType(source, R.id.remote_button, "field 'remoteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoteButtonModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteButton = null;
  }
}
