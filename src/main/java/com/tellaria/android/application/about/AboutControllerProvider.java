/*
 * Supplies a new controller from the factory; Preconditions.checkNotNull throws if the factory
 * ever returned null.
 */
package com.tellaria.android.application.about;

import com.airbnb.epoxy.Typed2EpoxyController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AboutControllerProvider implements Factory {
  public static Typed2EpoxyController provideController() {
    return Preconditions.checkNotNull(AboutControllerFactory.createController());
  }
}
