/*
 * Screen that shows the about entries: it reports a fixed label and a map of screen extras, and
 * hands app structure and settings to its list controller. The controller field and the use of
 * getLabel and getExtras come from the base activity.
 */
package com.tellaria.android.application.about;

import com.tellaria.android.application.EpoxyActivity;
import com.airbnb.epoxy.Typed2EpoxyController;
import com.quaralia.core.model.structure.AppStructure;

import app.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity
    extends EpoxyActivity<AboutControllerModel, Typed2EpoxyController<AppStructure, AppSettings>> {

  @Override
  public String getLabel() {
    return "about";
  }

  @Override
  public Map getExtras() {
    // A new map is built on each call, so callers may change it without affecting later calls.
    Map m = new HashMap<String, String>();
    m.put("ern.screen.pagetype", "page");
    m.put("ern.screen.contenttype", "txt");
    m.put("ern.screen.vertical", "na");
    m.put("ern.screen.theme", "services");
    m.put("ern.screen.program", "about");
    return m;
  }

  /**
   * Package-private and reached through AboutActivityBinder; setData on the typed controller
   * triggers a model rebuild with both values.
   */
  void bindData(AppStructure structure, AppSettings settings) {
    controller.setData(structure, settings);
  }
}
