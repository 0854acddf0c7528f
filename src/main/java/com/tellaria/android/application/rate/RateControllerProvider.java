/*
 * Static provider for the rate controller: it delegates to RateModule.createController and rejects
 * a null result through Preconditions.checkNotNull, which throws NullPointerException.
 */
package com.tellaria.android.application.rate;

import com.airbnb.epoxy.TypedEpoxyController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RateControllerProvider implements Factory<TypedEpoxyController> {

  public static TypedEpoxyController provideController() {
    // Builds the controller through RateModule.createController.
    return Preconditions.checkNotNull(RateModule.createController());
  }
}
