/*
 * Wraps one ActionBarHelper built from the activity, kind and parent view, and either hands it out
 * for direct use or forwards a title to it.
 */
package com.quaralia.express.view.controller;

import android.app.Activity;
import android.view.View;

import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.view.actionbar.ActionBarHelper;

/**
 * The header of the map screen.
 */
public class MapController {

    private final ActionBarHelper header;

    public MapController(Activity activity, ActivityKind kind, View parent) {
        header = new ActionBarHelper(activity, kind, parent);
    }

    public ActionBarHelper getHeader() {
        return header;
    }

    public void setTitle(String title) {
        header.setTitle(title);
    }
}
