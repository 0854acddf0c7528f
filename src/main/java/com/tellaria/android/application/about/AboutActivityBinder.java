/*
 * Static forwarder that passes structure and settings unchanged to the activity's package-private
 * bindData.
 */
package com.tellaria.android.application.about;

import com.quaralia.core.model.structure.AppStructure;

import app.settings.AppSettings;

public abstract class AboutActivityBinder {
  public static void bindData(AboutActivity activity, AppStructure appStructure, AppSettings configurationRepository) {
    activity.bindData(appStructure, configurationRepository);
  }
}
