/*
 * Declares the Dagger Android injector for the bookmark activity and the factory type that builds
 * it.
 */
package com.tellaria.android.application.bookmarks;

import dagger.android.AndroidInjector;

public interface BookmarkActivityComponent extends AndroidInjector<BookmarkActivity> {
    interface BookmarkActivityComponentBuilder extends AndroidInjector.Factory<BookmarkActivity> {
    }
}
