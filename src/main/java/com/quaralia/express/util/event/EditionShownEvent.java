package com.quaralia.express.util.event;

import com.quaralia.express.model.ItemBase;

/** Posted when an article page offers to read it in another edition. */
public class EditionShownEvent {
    private final ItemBase article;

    public EditionShownEvent(ItemBase article) {
        this.article = article;
    }

    public ItemBase getArticle() {
        return article;
    }
}
