package com.tellaria.android.application.page;

import com.tellaria.android.application.page.model.ArticleBodyModel;

/**
 * Lifecycle event for an article body item. It carries the model, its view holder and the article
 * url and title.
 */
public class ArticleBodyEvent {

    /**
     * Stages a body item passes through, from binding to destruction.
     */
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
    private String articleUrl;
    private String articleTitle;

    public ArticleBodyEvent(final ArticleEventType type,
                            final ArticleBodyModel body,
                            final ArticleBodyModel.Holder bodyHolder,
                            final String url,
                            final String title) {
        this.type = type;
        this.body = body;
        this.bodyHolder = bodyHolder;
        this.articleUrl = url;
        this.articleTitle = title;
    }

    public ArticleBodyModel getBody() {
        return body;
    }

    public String getTitle() {
        return articleTitle;
    }

    public ArticleEventType getType() {
        return type;
    }

    public ArticleBodyModel.Holder getHolder() {
        return bodyHolder;
    }

    public String getUrl() {
        return articleUrl;
    }
}
