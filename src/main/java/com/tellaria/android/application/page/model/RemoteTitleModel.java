/*
 * Shows the title of a remote section, or hides the row's text view when there is no title.
 */
package com.tellaria.android.application.page.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import viewholder.BaseEpoxyHolder;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;

/**
 * The holder type is left raw, so the bind(Object) override below casts the holder and forwards it
 * to the typed bind.
 */
public abstract class RemoteTitleModel extends EpoxyModelWithHolder {
  TypedContents contents;

  public void bind(RemoteTitleModel.Holder holder) {
    super.bind(holder);

    // Shows the title when present. A null or empty title hides the view and clears its text.
    if (!TextUtils.isEmpty(contents.title)) {
      holder.remoteTitle.setVisibility(View.VISIBLE);
      holder.remoteTitle.setText(contents.title);
    } else {
      holder.remoteTitle.setVisibility(View.GONE);
      holder.remoteTitle.setText(null);
    }
  }

  @Override
  public void bind(final Object holder) {
    // Throws ClassCastException if the holder passed in is of any other type.
    bind((Holder) holder);
  }

  static class Holder extends BaseEpoxyHolder {
    @BindView(R.id.remote_title)
    TextView remoteTitle;
  }
}
