/*
 * Binds one remote-control button: a background tint and text color chosen by state, the
 * capitalized title, and a click listener supplied from outside.
 */
package com.tellaria.android.application.page.model;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import viewholder.BaseEpoxyHolder;
import app.ui.StringUtils;
import app.ui.UiUtils;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.RemoteButton;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

public abstract class RemoteButtonModel extends EpoxyModelWithHolder<RemoteButtonModel.Holder> {
  RemoteButton button;

  TypedContents contents;

  String label;

  /**
   * Defaults to false. When true, the selected colors take priority over the geoblocked color.
   */
  boolean selected = false;

  View.OnClickListener clickListener;

  public void bind(RemoteButtonModel.Holder holder) {
    super.bind(holder);

    // Selected wins over geoblocked. A button that is selected and geoblocked gets the selected
    // background, an unselected geoblocked one gets the blocking background, and any other gets
    // the unselected background.
    int color = UiUtils.getColor(holder.getContext(),
      selected ? R.color.colorRemoteBgSelected :
        (button.isGeoblocked ? R.color.colorRemoteBgBlocking : R.color.colorRemoteBgUnselected));
    holder.remoteButton.setBackgroundTintList(ColorStateList.valueOf(color));
    holder.remoteButton.setText(StringUtils.capitalize(button.title));
    holder.remoteButton.setTextColor(UiUtils.getColor(holder.getContext(),
      selected ? R.color.colorRemoteTextSelected : R.color.colorRemoteTextUnselected));
    // The tag carries the RemoteButton, so a click listener can read it back from the clicked
    // view.
    holder.remoteButton.setTag(button);
    holder.remoteButton.setOnClickListener(clickListener);
  }

  static class Holder extends BaseEpoxyHolder {
    @BindView(R.id.remote_button)
    TextView remoteButton;
  }
}
