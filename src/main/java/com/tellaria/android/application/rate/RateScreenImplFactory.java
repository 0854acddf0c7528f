package com.tellaria.android.application.rate;

import dagger.internal.Factory;

/**
 * This class provides a factory for screen "RateScreenImpl".
 */
public abstract class RateScreenImplFactory implements Factory<RateScreenImpl> {

  /**
   * Returns a new instance on every call. Nothing is cached.
   */
  public static RateScreenImpl createScreen(){
    return new RateScreenImpl();
  }
}
