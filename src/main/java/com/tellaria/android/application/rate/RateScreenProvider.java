/*
 * Casts its argument to RateScreenImpl, so another type throws ClassCastException, and a null
 * argument fails checkNotNull.
 */
package com.tellaria.android.application.rate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RateScreenProvider implements Factory<RateScreen> {
  public static RateScreen provideScreen(Object impl) {
    return Preconditions.checkNotNull(RateModule.toScreen((RateScreenImpl) impl));
  }
}
