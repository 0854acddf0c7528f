/*
 * Describes one data-saving toggle row for an Epoxy list. bindHolder fills the row from the
 * model's fields: the texts come from structure's wording and the checked state from enabled. Each
 * toggle by the user goes to statusChanged, and taps on the link go to helpLinkClickListener.
 * Holder gets its views through the annotated fields.
 */
package com.tellaria.android.application.settings.dataSaving;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.i18n.UiStringKey;
import app.ui.UiUtils;

import reactive.UrlObserver;

public abstract class DataSavingSwitch extends EpoxyModelWithHolder {
  AppStructure structure;
  boolean enabled;
  UrlObserver statusChanged;
  View.OnClickListener helpLinkClickListener;

  private void onEnabledChanged(CompoundButton button, boolean isChecked) {
    statusChanged.onNext(isChecked);
  }

  public void bindHolder(DataSavingSwitch.Holder holder) {
    super.bind(holder);

    holder.enable.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
    holder.enable.setText(structure.getWording(UiStringKey.SETTINGS_DATASAVINGTITLE));
    holder.link.setText(structure.getWording(UiStringKey.SETTINGS_DATASAVINGMOREINFOLINK));
    // The old listener is removed before setChecked, so restoring the model's state on a reused
    // view does not send a change to statusChanged. It is attached again right after.
    holder.enable.setOnCheckedChangeListener(null);
    holder.enable.setChecked(enabled);
    holder.enable.setOnCheckedChangeListener((switch_, isChecked) -> onEnabledChanged(switch_, isChecked));
    holder.link.setOnClickListener(helpLinkClickListener);
  }

  @Override
  public void bind(Object o) {
    bindHolder((DataSavingSwitch.Holder) o);
  }

  static final class Holder extends viewholder.BaseEpoxyHolder {
    @BindView(R.id.data_saving_switch) SwitchCompat enable;
    @BindView(R.id.data_saving_detail) TextView system;
    @BindView(R.id.data_saving_icon) ImageView icon;
    @BindView(R.id.data_saving_link) TextView link;

    @Override
    protected void bindView(View view) {
      super.bindView(view);

      // mutate() gives this view its own drawable state, so later changes to this icon do not
      // reach other views that share the same drawable resource.
      Drawable icon_ = icon.getDrawable().mutate();
      icon.setImageDrawable(icon_);
    }
  }
}
