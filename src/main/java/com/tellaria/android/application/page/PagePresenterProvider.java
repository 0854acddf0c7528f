/*
 * Supplies the presenter contract from a concrete PagePresenter, and the page URL from the
 * fragment's getPageLink().
 */
package com.tellaria.android.application.page;

import com.quaralia.core.model.TypedUrl;

public abstract class PagePresenterProvider {
    static PagePresenterContract providePresenter(final PagePresenter pagePresenter) {
        return pagePresenter;
    }

    static TypedUrl provideUrl(final PageFragment pageFragment) {
        return pageFragment.getPageLink();
    }
}
