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
 * Epoxy model for a remote section title.
 */
public abstract class RemoteTitleModel extends EpoxyModelWithHolder {
  TypedContents contents;

  public void bind(RemoteTitleModel.Holder holder) {
    super.bind(holder);

    // Only ever makes the title visible. A null or empty title leaves visibility as it already
    // was.
    if (!TextUtils.isEmpty(contents.title)) {
      holder.remoteTitle.setVisibility(View.VISIBLE);
      holder.remoteTitle.setText(contents.title);
    }
  }

  @Override
  public void bind(final Object holder) {
    bind((Holder) holder);
  }

  static class Holder extends BaseEpoxyHolder {
    @BindView(R.id.remote_title)
    TextView remoteTitle;
  }
}
