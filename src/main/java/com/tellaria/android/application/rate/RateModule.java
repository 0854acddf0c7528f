/*
 * Creates a new RateController on each call and upcasts RateScreenImpl to RateScreen.
 */
package com.tellaria.android.application.rate;

import com.airbnb.epoxy.TypedEpoxyController;

public abstract class RateModule {

  static TypedEpoxyController createController() {
    return new RateController();
  }

  static RateScreen toScreen(RateScreenImpl screen) {
    return screen;
  }

}
