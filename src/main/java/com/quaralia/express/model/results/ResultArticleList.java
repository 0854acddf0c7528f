/*
 * API result holding an article list and a wire list beside the inherited tracker; neither list
 * has a default, so an absent one stays null.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.Article;
import com.quaralia.express.model.Wire;

import java.util.List;

public class ResultArticleList extends BaseResult {
    private List<Article> articlelist;
    private List<Wire> wires;

    public List<Article> getArticlelist() {
        return articlelist;
    }

    public List<Wire> getWires() {
        return wires;
    }
}
