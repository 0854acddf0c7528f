package com.tellaria.android.application.about;

import di.Factory;

public abstract class AboutControllerModelFactory implements Factory {
  /**
   * Returns a new, empty model on every call.
   */
  public static AboutControllerModelImpl createModel() {
    return new AboutControllerModelImpl();
  }
}
