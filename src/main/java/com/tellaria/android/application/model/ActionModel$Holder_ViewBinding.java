/*
 * Fills an ActionModel.Holder with the five views of one inflated cell and releases them later.
 * The constructor finds each view by id through ViewFinder.findRequiredViewAsType, passing a field
 * description for its error text. unbind clears the same five fields.
 */
package com.tellaria.android.application.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class ActionModel$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding is already released.
   */
  private ActionModel.Holder holder;

  public ActionModel$Holder_ViewBinding(ActionModel.Holder holder, View view) {
    this.holder = holder;
    holder.image = ViewFinder.findRequiredViewAsType(view, R.id.action_image, "field 'image'", ImageView.class);
    holder.text = ViewFinder.findRequiredViewAsType(view, R.id.action_text, "field 'text'", TextView.class);
    holder.info = ViewFinder.findRequiredViewAsType(view, com.quaralia.express.R.id.action_info, "field 'info'", TextView.class);
    holder.extra = ViewFinder.findRequiredViewAsType(view, com.quaralia.express.R.id.action_extra, "field 'extra'", TextView.class);
    holder.chevron = ViewFinder.findRequiredViewAsType(view, com.quaralia.express.R.id.action_chevron, "field 'chevron'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and returning on null makes a second unbind call do nothing.
    ActionModel.Holder holder = this.holder;
    if (holder == null) {
      return;
    }
    this.holder = null;
    holder.image = null;
    holder.text = null;
    holder.info = null;
    holder.extra = null;
    holder.chevron = null;
  }
}
