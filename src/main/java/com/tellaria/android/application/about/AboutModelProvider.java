/*
 * Converts an untyped reference to the model interface. A non-implementation argument fails at the
 * cast, and a null reference passes the cast but then fails checkNotNull.
 */
package com.tellaria.android.application.about;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AboutModelProvider implements Factory {
  public static AboutControllerModel provideModel(Object ref) {
    return Preconditions.checkNotNull(AboutControllerFactory.asModel((AboutControllerModelImpl) ref));
  }
}
