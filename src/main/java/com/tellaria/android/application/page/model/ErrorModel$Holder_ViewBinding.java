/*
 * Wires the four text views of an error item's layout into an ErrorModel.Holder and clears them
 * again on unbind. The constructor must run before any holder field is read, and each binding can
 * be unbound only once.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.express.R;

public final class ErrorModel$Holder_ViewBinding implements Unbinder {
  private ErrorModel.Holder target;

  public ErrorModel$Holder_ViewBinding(ErrorModel.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView; the quoted
    // field name goes into that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'message'", TextView.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.error_retry, "field 'retry'", TextView.class);
    target.discover = Utils.findRequiredViewAsType(source, R.id.error_discover, "field 'discover'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorModel.Holder target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.retry = null;
    target.discover = null;
  }
}
