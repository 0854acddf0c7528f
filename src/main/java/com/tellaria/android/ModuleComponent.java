/*
 * Declares a Dagger injector interface whose nested abstract Module extends
 * AndroidInjector.Builder.
 */
package com.tellaria.android;

import dagger.android.AndroidInjector;

public interface ModuleComponent extends AndroidInjector {

    abstract class Module extends AndroidInjector.Builder {

    }
}
