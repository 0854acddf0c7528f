/*
 * Declares a Dagger injector interface whose nested Builder is an AndroidInjector factory.
 */
package com.tellaria.android;

import dagger.android.AndroidInjector;

public interface WebViewComponent extends AndroidInjector {

    interface Builder extends AndroidInjector.Factory {

    }
}
