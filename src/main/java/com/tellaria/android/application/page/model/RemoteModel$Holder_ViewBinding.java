/*
 * Binds a RemoteModel.Holder's fields to views found in a given root view and clears them again.
 * The constructor fills every field from its view id, and unbind empties the same fields and
 * allows only one call.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.tellaria.android.application.views.ExoplayerView;
import com.quaralia.express.R;

public class RemoteModel$Holder_ViewBinding implements Unbinder {
  private RemoteModel.Holder target;

  /**
   * Each lookup requires the view to exist and, where a type is given, to be of that type; the
   * quoted field name is passed with the lookup for error messages.
   */
  public RemoteModel$Holder_ViewBinding(RemoteModel.Holder target, View source) {
    this.target = target;

    target.remotePlayer = ViewFinder.findRequiredViewAsType(source, R.id.remote_player, "field 'remotePlayer'", ExoplayerView.class);
    target.remoteNotAvailable = ViewFinder.findRequiredView(source, R.id.remote_not_available, "field 'remoteNotAvailable'");
    target.notAvailableLanguage = ViewFinder.findRequiredViewAsType(source, R.id.not_available_language, "field 'notAvailableLanguage'", TextView.class);
    target.notAvailableSorry = ViewFinder.findRequiredViewAsType(source, R.id.not_available_sorry, "field 'notAvailableSorry'", TextView.class);
    target.remoteRecycler = ViewFinder.findRequiredViewAsType(source, R.id.remote_recycler, "field 'remoteRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RemoteModel.Holder target = this.target;
    // The target reference is dropped before the fields are nulled, so a second unbind finds it
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remotePlayer = null;
    target.remoteNotAvailable = null;
    target.notAvailableLanguage = null;
    target.notAvailableSorry = null;
    target.remoteRecycler = null;
  }
}
