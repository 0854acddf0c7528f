package com.quaralia.express.util.event;

import com.quaralia.express.sdk.model.Language;

/** Posted when an article is to be shown in another edition. */
public class EditionChangedEvent {
    public final String articleId;
    public final Language edition;

    public EditionChangedEvent(String articleId, Language edition) {
        this.articleId = articleId;
        this.edition = edition;
    }
}
