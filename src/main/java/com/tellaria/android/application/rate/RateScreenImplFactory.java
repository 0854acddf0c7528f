package com.tellaria.android.application.rate;

/**
 * This class provides a factory for screen "RateScreenImpl".
 */
public abstract class RateScreenImplFactory implements wg.c_2 {

  /**
   * Returns a new instance on every call. Nothing is cached.
   */
  public static RateScreenImpl createScreen(){
    return new RateScreenImpl();
  }
}
