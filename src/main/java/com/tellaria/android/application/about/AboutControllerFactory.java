/*
 * createController returns a new controller on each call; asModel just returns the given
 * implementation as its interface type.
 */
package com.tellaria.android.application.about;

import com.airbnb.epoxy.Typed2EpoxyController;

public abstract class AboutControllerFactory {
  static Typed2EpoxyController createController() {
    return new AboutController();
  }

  static AboutControllerModel asModel(AboutControllerModelImpl ref) {
    return ref;
  }
}
