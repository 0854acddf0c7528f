/*
 * Connects the four view fields of a program landing holder to their views in the source layout:
 * background image, logo, button and description. It releases them on unbind. Each lookup passes
 * the field name to ViewFinder as a description string.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class ProgramLandingModel$Holder_ViewBinding implements Unbinder {
  private ProgramLandingModel.Holder target;

  public ProgramLandingModel$Holder_ViewBinding(ProgramLandingModel.Holder target, View source) {
    this.target = target;

    target.background = ViewFinder.findRequiredViewAsType(source, R.id.program_landing_image_background,
                                                     "field 'background'", ImageView.class);
    target.logo = ViewFinder.findRequiredViewAsType(source, R.id.program_landing_image_logo, "field 'logo'", ImageView.class);
    target.btn = ViewFinder.findRequiredViewAsType(source, R.id.program_landing_btn, "field 'btn'", TextView.class);
    target.desc = ViewFinder.findRequiredViewAsType(source, R.id.program_landing_desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramLandingModel.Holder target = this.target;
    // Guards against a second unbind. Target is nulled before the fields, so the next call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.logo = null;
    target.btn = null;
    target.desc = null;
  }
}
