/*
 * Attaches the title and read-article views of a playlist player holder from the inflated source
 * view, and detaches them on unbind. Unbind may run only once; a second call throws because target
 * is already null.
 */
package com.tellaria.android.application.page.model;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.quaralia.express.R;

public final class PlaylistPlayerModel$Holder_ViewBinding implements Unbinder {
  private PlaylistPlayerModel.Holder target;

  public PlaylistPlayerModel$Holder_ViewBinding(PlaylistPlayerModel.Holder target, View source) {
    this.target = target;

    target.title = ViewFinder.findRequiredViewAsType(source, R.id.playlist_player_title, "field 'title'", TextView.class);
    target.readArticle = ViewFinder.findRequiredViewAsType(source, R.id.playlist_player_read_article, "field 'readArticle'",
                                                      TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are nulled.
    PlaylistPlayerModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.readArticle = null;
  }
}
