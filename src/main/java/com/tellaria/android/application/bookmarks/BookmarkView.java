/*
 * Contract the bookmark screen uses to reach its controller, drop subscriptions and render cards.
 */
package com.tellaria.android.application.bookmarks;

import com.quaralia.core.model.page.content.Card;

import java.util.List;

public interface BookmarkView {
    BookmarkController getController();

    void clearSubscriptions();

    void showBookmarks(List<Card> cards);
}
