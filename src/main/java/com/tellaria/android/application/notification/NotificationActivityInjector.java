/*
 * Static setters that fill NotificationActivity's package-visible appStructure and userSettings
 * fields; they must run before the activity's onResume reads them.
 */
package com.tellaria.android.application.notification;

import com.quaralia.core.model.structure.AppStructure;

import app.settings.AppSettings;

public abstract class NotificationActivityInjector {
  public static void injectUserSettings(NotificationActivity target, AppSettings userSettings) {
    target.userSettings = userSettings;
  }

  public static void injectAppStructure(NotificationActivity target, AppStructure appStructure) {
    target.appStructure = appStructure;
  }
}
