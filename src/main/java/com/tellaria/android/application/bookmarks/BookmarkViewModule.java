/*
 * Binds BookmarkView to BookmarkPresenter by returning the given presenter unchanged.
 */
package com.tellaria.android.application.bookmarks;

public abstract class BookmarkViewModule {
    static BookmarkView provideBookmarkView(BookmarkPresenter bookmarkPresenter) {
        return bookmarkPresenter;
    }
}
