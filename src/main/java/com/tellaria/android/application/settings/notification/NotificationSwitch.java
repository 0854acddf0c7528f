/*
 * Defines a settings row that holds a notification switch and a text that opens the system
 * notification settings. bind copies the wording from the shared structure and the enabled state
 * into the holder's views, then installs the listeners. A tap on the switch is not applied to the
 * switch. It is sent as the requested new value through statusChanged, and the setters of the
 * subclass fill all these fields before bind runs.
 */
package com.tellaria.android.application.settings.notification;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import viewholder.BaseEpoxyHolder;
import app.i18n.UiStringKey;
import app.ui.NavigationHelper;
import app.ui.UiUtils;

import reactive.UrlObserver;

public abstract class NotificationSwitch extends EpoxyModelWithHolder {

	AppStructure structure;
	boolean allowed;
	boolean enabled;
	UrlObserver statusChanged;

	public void bind(Holder holder) {
		super.bind(holder);

		// Text
		holder.enable.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
		holder.enable.setText(structure.getWording(UiStringKey.SETTINGS_NOTIFICATION));

		// Enable
		holder.enable.setChecked(enabled);
		holder.enable.setOnTouchListener((v, event) -> onEnableTouch(v, event));

		// Go to notification system options
		holder.system.setOnClickListener(v -> openSystemNotificationSettings(v));

	}

	@Override
	public void bind(Object o) {
		bind((Holder) o);
	}

	/**
	 * Returning true consumes every touch, so the switch never flips itself. On ACTION_UP it emits
	 * the inverse of the bound state: with enabled false it sends true. The shown state changes
	 * only when a later bind passes a new enabled.
	 */
	private boolean onEnableTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			statusChanged.onNext(!enabled);
		}
		return true;
	}

	private static void openSystemNotificationSettings(View v) {
		NavigationHelper.openNotificationSettings(v.getContext());
	}

	static final class Holder extends BaseEpoxyHolder {
		@BindView(R.id.notification_switch) SwitchCompat enable;
		@BindView(R.id.notification_system) TextView system;
		@BindView(R.id.notification_icon) ImageView icon;

		@Override protected void bindView(View itemView) {
			super.bindView(itemView);

			// mutate gives this icon its own drawable state, so later changes to it do not leak
			// into other views that load the same resource.
			Drawable drawable = icon.getDrawable().mutate();
			icon.setImageDrawable(drawable);
		}
	}
}
