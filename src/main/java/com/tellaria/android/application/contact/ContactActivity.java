/*
 * Contact screen built on the shared Epoxy activity, whose controller takes the app structure and
 * the settings. It reports fixed screen-tracking extras and the label "contact". bindData pushes
 * both inputs to the controller, which rebuilds its models.
 */
package com.tellaria.android.application.contact;

import com.tellaria.android.application.EpoxyActivity;
import com.airbnb.epoxy.Typed2EpoxyController;
import com.quaralia.core.model.structure.AppStructure;

import app.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class ContactActivity extends EpoxyActivity<ContactComponent, Typed2EpoxyController<AppStructure, AppSettings>> {

    @Override
    public Map<String, String> getExtras() {
        // A new map is built on every call, so a caller can change the one it gets without
        // affecting later calls.
        final Map<String, String> extras = new HashMap<>();
        extras.put("ern.screen.pagetype", "page");
        extras.put("ern.screen.contenttype", "txt");
        extras.put("ern.screen.vertical", "na");
        extras.put("ern.screen.theme", "services");
        extras.put("ern.screen.program", "contact");
        return extras;
    }

    @Override
    public String getLabel() {
        return "contact";
    }

    void bindData(AppStructure appStructure, AppSettings configurationRepository) {
        // setData on a Typed2EpoxyController runs buildModels with these two values, which redraws
        // the support and tell-us rows.
        this.controller.setData(appStructure, configurationRepository);
    }
}
