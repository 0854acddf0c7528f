/*
 * Immutable value object for one lifecycle moment of an article body item: an ArticleEventType
 * stage plus the model, view holder, HTML and placement id given at construction. Fields are set
 * once and only read back through getters, so the code that posts the event decides which of them
 * may be null.
 */
package com.tellaria.android.application.page;

import com.tellaria.android.application.page.model.ArticleBodyModel;

/**
 * Lifecycle event for an article body item. It carries the model, its view holder, the injected
 * HTML and the Teads placement id.
 */
public class ArticleBodyEvent {

    public enum ArticleEventType {
        BIND,
        VISIBILITY_CHANGED,
        RESUME,
        PAUSE,
        DESTROY
    }

    private ArticleEventType type;
    private ArticleBodyModel body;
    private ArticleBodyModel.Holder bodyHolder;
    private String html;
    private String placementId;

    /**
     * Stores each reference as passed, with no null checks, so a getter returns exactly what the
     * poster supplied.
     */
    public ArticleBodyEvent(final ArticleEventType type,
                            final ArticleBodyModel body,
                            final ArticleBodyModel.Holder bodyHolder,
                            final String html,
                            final String placementId) {
        this.type = type;
        this.body = body;
        this.bodyHolder = bodyHolder;
        this.html = html;
        this.placementId = placementId;
    }

    public ArticleBodyModel getBody() {
        return body;
    }

    public String getPlacementId() {
        return placementId;
    }

    public ArticleEventType getType() {
        return type;
    }

    public ArticleBodyModel.Holder getHolder() {
        return bodyHolder;
    }

    public String getHtml() {
        return html;
    }
}
