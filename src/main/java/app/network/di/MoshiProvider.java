package app.network.di;

import com.squareup.moshi.Moshi;

import inject.NullChecks;
import inject.ProvidesFactory;

/**
 * Passes NetworkModule.provideMoshi through NullChecks.requireProvided, giving a new Moshi each
 * call.
 */
public abstract class MoshiProvider implements ProvidesFactory {
  public static Moshi provideMoshi() {
    return NullChecks.requireProvided(NetworkModule.provideMoshi());
  }
}
