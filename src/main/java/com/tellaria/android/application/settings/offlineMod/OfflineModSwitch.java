/*
 * Defines a settings row for offline mode with a switch, an optional detail line and a help link.
 * bind sets the wording from the shared structure, restores the switch to enabled, and attaches
 * the listeners. It then shows or hides the detail based on the settings object, not on enabled.
 * Switch changes go out through statusChanged, and link clicks go to the supplied listener.
 */
package com.tellaria.android.application.settings.offlineMod;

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

import viewholder.BaseEpoxyHolder;
import app.settings.AppSettings;
import app.i18n.UiStringKey;
import app.ui.UiUtils;

import reactive.UrlObserver;

public abstract class OfflineModSwitch extends EpoxyModelWithHolder {

	AppStructure structure;
	boolean enabled;
	UrlObserver statusChanged;
	View.OnClickListener helpLinkClickListener;

	AppSettings configurationRepository;

	public void bind(Holder holder) {
		super.bind(holder);

		// Text
		holder.enable.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));

		// Toggle
		holder.enable.setOnCheckedChangeListener(null);
		holder.enable.setText(structure.getWording(UiStringKey.SETTINGS_OFFLINEMODETITLE));

		// Link
		holder.link.setText(structure.getWording(UiStringKey.SETTINGS_OFFLINEMOREINFOLINK));

		// The old listener was removed before this call. Setting the state on a recycled view that
		// showed the other value therefore does not report a change through statusChanged. The new
		// listener is attached only after this line.
		holder.enable.setChecked(enabled);
		holder.enable.setOnCheckedChangeListener((cv, isChecked) -> onToggleChanged(cv, isChecked));
		holder.link.setOnClickListener(helpLinkClickListener);

		updateDetail(holder);
	}

	@Override
	public void bind(Object o) {
		bind((Holder) o);
	}

	private void onToggleChanged(CompoundButton cv, boolean isChecked) {
		// Unlike the notification row, this lets the switch toggle itself and reports its new
		// state.
		statusChanged.onNext(isChecked);
	}

	private void updateDetail(Holder holder) {
		// The detail shows only when offlineSince is non-null and offline mode is on in the
		// settings. Otherwise the detail is GONE and takes no space.
		String offlineSince = configurationRepository.getOfflineSince(holder.getContext());

		if (offlineSince != null && configurationRepository.isOfflineModeEnabled()) {
			holder.detail.setVisibility(View.VISIBLE);
			holder.detail.setText(offlineSince);

		} else {
			holder.detail.setVisibility(View.GONE);
		}

	}

	static final class Holder extends BaseEpoxyHolder {
		@BindView(R.id.offline_mode_switch) SwitchCompat enable;
		@BindView(R.id.offline_mode_detail) TextView detail;
		@BindView(R.id.offline_mode_icon) ImageView icon;
		@BindView(R.id.offline_mode_link) TextView link;

		@Override protected void bindView(View itemView) {
			super.bindView(itemView);

			// mutate keeps changes to this icon's drawable from affecting other views that share
			// the same resource.
			Drawable drawable = icon.getDrawable().mutate();
			icon.setImageDrawable(drawable);
		}
	}
}
