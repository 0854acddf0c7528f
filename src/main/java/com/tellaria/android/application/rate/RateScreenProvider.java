package com.tellaria.android.application.rate;

public abstract class RateScreenProvider implements wg.c_2 {
  public static RateScreen provideScreen(Object impl) {
    // An argument that is not a RateScreenImpl throws ClassCastException before RateModule is
    // reached.
    return (RateScreen) wg.e_2.e(RateModule.toScreen((RateScreenImpl) impl));
  }
}
