/*
 * Binds NotificationActivity's toolbar and toolbar logo from the source view once the parent
 * binding has handled the fields it covers. Each lookup uses ViewFinder.findRequiredViewAsType
 * with a field description for its error text.
 */
package com.tellaria.android.application.notification;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.tellaria.android.application.EpoxyActivity_ViewBinding;

import binding.ViewFinder;

public class NotificationActivity_ViewBinding extends EpoxyActivity_ViewBinding {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, com.quaralia.express.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLogo = ViewFinder.findRequiredViewAsType(source, com.quaralia.express.R.id.toolbar_logo, "field 'toolbarLogo'",
        ImageView.class);
  }
}
