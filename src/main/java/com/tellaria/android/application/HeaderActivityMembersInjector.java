/*
 * Provides static setters that assign the app structure and the tracker straight into a
 * HeaderActivity's fields; ShareHelper uses both.
 */
package com.tellaria.android.application;

import com.quaralia.core.model.structure.AppStructure;

import tracking.Tracker;

public abstract class HeaderActivityMembersInjector {

    public static void injectStructure(HeaderActivity instance, AppStructure appStructure) {
        instance.appStructure = appStructure;
    }

    public static void injectTracker(HeaderActivity instance, Tracker tracker) {
        instance.tracker = tracker;
    }
}
