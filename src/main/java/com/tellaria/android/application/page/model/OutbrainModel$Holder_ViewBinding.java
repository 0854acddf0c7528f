/*
 * Binds the Outbrain web widget and the loading overlay from the item layout into
 * OutbrainModel.Holder, and nulls both on unbind; a second unbind throws IllegalStateException.
 */
package com.tellaria.android.application.page.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget;

public class OutbrainModel$Holder_ViewBinding implements Unbinder {
  private OutbrainModel.Holder target;

  public OutbrainModel$Holder_ViewBinding(OutbrainModel.Holder target, View source) {
    this.target = target;

    target.sfWebViewWidget = Utils.findRequiredViewAsType(source, R.id.sf_widget, "field 'sfWebViewWidget'", SFWebViewWidget.class);
    // vLoading is looked up as a plain View; the model finds the progress bars inside it by id.
    target.vLoading = Utils.findRequiredView(source, R.id.v_loading, "field 'vLoading'");
  }

  @Override
  public void unbind() {
    OutbrainModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfWebViewWidget = null;
    target.vLoading = null;
  }
}
