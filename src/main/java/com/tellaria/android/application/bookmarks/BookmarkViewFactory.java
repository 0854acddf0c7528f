/*
 * Factory entry point that gets the BookmarkView from the module, which returns the presenter
 * itself, and rejects a null result.
 */
package com.tellaria.android.application.bookmarks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BookmarkViewFactory implements Factory<BookmarkView> {
    public static BookmarkView create(BookmarkPresenter bookmarkPresenter) {
        return Preconditions.checkNotNull(BookmarkViewModule.provideBookmarkView(bookmarkPresenter));
    }
}
