package com.quaralia.express.util.event;

import com.quaralia.express.model.Article;

/** Posted when an article page is shown and can be shared. */
public class ArticleSelectedEvent {
    private final Article article;

    public ArticleSelectedEvent(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
