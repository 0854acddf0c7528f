/*
 * Provides static setters that assign the Epoxy controller and the tracker straight into an
 * EpoxyActivity's fields.
 */
package com.tellaria.android.application;

import com.airbnb.epoxy.EpoxyController;

import tracking.Tracker;

public abstract class EpoxyActivityMembersInjector {

    public static void injectController(EpoxyActivity instance, EpoxyController controller) {
        instance.controller = controller;
    }

    public static void injectTracker(EpoxyActivity instance, Tracker tracker) {
        instance.tracker = tracker;
    }
}
