package app.network.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Passes NetworkModule.provideMoshi through Preconditions.checkNotNullFromProvides, giving a new
 * Moshi each call.
 */
public abstract class MoshiProvider implements Factory {
  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideMoshi());
  }
}
