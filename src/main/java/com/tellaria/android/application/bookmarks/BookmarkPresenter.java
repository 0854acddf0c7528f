/*
 * Presenter that serves as the BookmarkView and pushes a list of bookmarked cards into the
 * bookmark controller. Each time it renders, it picks the list mode from the data-saving setting.
 * It also owns a Disposables container that clearSubscriptions releases.
 */
package com.tellaria.android.application.bookmarks;

import disposables.Disposables;

import com.tellaria.android.application.page.PageController;
import com.quaralia.core.model.page.content.Card;

import app.settings.AppSettings;

import java.util.List;

public class BookmarkPresenter implements BookmarkView {

    private final BookmarkController controller;
    private Disposables disposables = new Disposables();

    private final AppSettings configurationRepository;

    public BookmarkPresenter(BookmarkController controller, AppSettings configurationRepository) {
        this.controller = controller;
        this.configurationRepository = configurationRepository;
    }

    /**
     * Data saving on gives LIGHT and off gives NORMAL. The setting is read on every call, so a
     * change takes effect at the next showBookmarks.
     */
    private PageController.ListMode currentTheme() {
        return configurationRepository.isDataSavingEnabled() ? PageController.ListMode.LIGHT : PageController.ListMode.NORMAL;
    }

    @Override
    public BookmarkController getController() {
        return controller;
    }

    @Override
    public void clearSubscriptions() {
        // Releases whatever the container holds. Call it when the view goes away.
        disposables.dispose();
    }

    @Override
    public void showBookmarks(List<Card> bookmarks) {
        // The list is marked COMPLETE, so the controller gets the whole set of bookmarks at once
        // rather than a partial page.
        getController().setData(bookmarks, PageController.PageStatus.COMPLETE, currentTheme());
    }
}
