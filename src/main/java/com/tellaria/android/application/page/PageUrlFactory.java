/*
 * Returns the fragment's page link through PagePresenterProvider and fails via checkNotNull when
 * that link is null.
 */
package com.tellaria.android.application.page;

import com.quaralia.core.model.TypedUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PageUrlFactory
    implements Factory<TypedUrl> {
  public static TypedUrl provideUrl(PageFragment fragment) {
    return Preconditions.checkNotNull(PagePresenterProvider.provideUrl(fragment));
  }
}
