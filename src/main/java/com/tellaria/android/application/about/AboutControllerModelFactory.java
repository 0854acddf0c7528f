/*
 * Static creator that returns a new, empty model implementation on each call.
 */
package com.tellaria.android.application.about;

import dagger.internal.Factory;

public abstract class AboutControllerModelFactory implements Factory {
  public static AboutControllerModelImpl createModel() {
    return new AboutControllerModelImpl();
  }
}
