/*
 * Provides static setters that write the dispatching injector, the settings store and the retained
 * state straight into a BaseActivity's fields. The retained state is stored as a raw Object in the
 * field typed P.
 */
package com.tellaria.android.application;

import dagger.android.DispatchingAndroidInjector;

import app.settings.AppSettings;

public abstract class BaseActivityMembersInjector {

    public static void injectDispatchingInjector(BaseActivity instance, DispatchingAndroidInjector dispatchingInjector) {
        instance.dispatchingInjector = dispatchingInjector;
    }

    public static void injectStore(BaseActivity instance, AppSettings store) {
        instance.store = store;
    }

    public static void injectRetainedState(BaseActivity instance, Object retainedState) {
        instance.retainedState = retainedState;
    }
}
