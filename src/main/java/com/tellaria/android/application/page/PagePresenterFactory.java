/*
 * Wraps PagePresenterProvider.providePresenter in checkNotNull, so a null presenter fails at
 * provision time instead of later.
 */
package com.tellaria.android.application.page;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PagePresenterFactory implements Factory<PagePresenterContract> {
    public static PagePresenterContract providePresenter(PagePresenter pagePresenter) {
        return Preconditions.checkNotNull(PagePresenterProvider.providePresenter(pagePresenter));
    }
}
