/*
 * Looks up the remote title text view through ViewFinder's optional variant when the holder is
 * created, and nulls it on unbind. Unbinding a second time throws IllegalStateException because
 * target is already cleared.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public class RemoteTitleModel$Holder_ViewBinding implements Unbinder {
  private RemoteTitleModel.Holder target;

  public RemoteTitleModel$Holder_ViewBinding(RemoteTitleModel.Holder target, View source) {
    this.target = target;

    target.remoteTitle = ViewFinder.findOptionalViewAsType(source, R.id.remote_title, "field 'remoteTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RemoteTitleModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteTitle = null;
  }
}
