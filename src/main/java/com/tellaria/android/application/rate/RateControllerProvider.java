package com.tellaria.android.application.rate;

import com.airbnb.epoxy.TypedEpoxyController;

public abstract class RateControllerProvider implements wg.c_2 {

  public static TypedEpoxyController provideController() {
    // Builds the controller through RateModule.createController and casts the result of wg.e_2.e
    // back to TypedEpoxyController.
    return (TypedEpoxyController) wg.e_2.e(RateModule.createController());
  }
}
