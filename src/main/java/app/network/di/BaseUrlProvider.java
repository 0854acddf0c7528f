/*
 * Static factory that returns the BaseUrlSource that NetworkModule builds from the given settings,
 * and throws NullPointerException instead of ever returning null.
 */
package app.network.di;

import app.settings.AppSettings;
import endpoint.BaseUrlSource;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideBaseUrl through Preconditions.checkNotNullFromProvides.
 */
public abstract class BaseUrlProvider implements Factory {
  public static BaseUrlSource provideBaseUrl(AppSettings settings) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideBaseUrl(settings));
  }
}
