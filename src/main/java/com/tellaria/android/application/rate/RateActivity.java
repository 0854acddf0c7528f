/*
 * Starts the app-rating flow through NavigationHelper.rateApp as the activity is created, then
 * finishes itself at its first resume. getLabel and getExtras give a fixed label and, on each
 * call, a fresh map of five fixed screen tags.
 */
package com.tellaria.android.application.rate;

import android.os.Bundle;

import com.tellaria.android.application.EpoxyActivity;
import com.airbnb.epoxy.TypedEpoxyController;
import com.quaralia.core.model.structure.AppStructure;

import app.ui.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

public class RateActivity
        extends EpoxyActivity<RateScreen, TypedEpoxyController<AppStructure>> {

    @Override
    public String getLabel() {
        return "rate";
    }

    @Override
    public Map getExtras() {
        Map<String, String> tag = new HashMap<>();
        tag.put("ern.screen.pagetype", "page");
        tag.put("ern.screen.contenttype", "txt");
        tag.put("ern.screen.vertical", "na");
        tag.put("ern.screen.theme", "services");
        tag.put("ern.screen.program", "rate");
        return tag;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        NavigationHelper.rateApp(this);
        super.onCreate(savedInstanceState);

    }

    /**
     * finish() runs before super.onResume, so the activity closes as soon as it comes to the
     * foreground.
     */
    @Override
    protected void onResume() {
        finish();
        super.onResume();
    }

}
