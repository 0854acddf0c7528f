/*
 * Timeline result made of typed entries, each wrapping an article, a teaser and a last-entry flag.
 * getList returns the raw entries. getTimeline flattens them into their articles and returns a new
 * list on each call.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.Article;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultTimeline extends BaseResult {
    private List<TimeLine> timeline;

    public List<TimeLine> getList() {
        return timeline;
    }

    /**
     * The articles of the timeline, in order.
     */
    public List<Article> getTimeline() {
        List<Article> articles = new ArrayList<>();
        // A missing timeline yields an empty list rather than null.
        if (timeline != null) {
            for (TimeLine line : timeline) {
                // Entries without an article are dropped, so an index into this list need not
                // match the same index in getList.
                if (line.getArticle() != null) articles.add(line.getArticle());
            }
        }
        return articles;
    }

    /**
     * One entry of the timeline: an article of a type (topstory, wire, breakingnews, ...).
     */
    public static class TimeLine implements Serializable {
        private String type;
        private String teaser;
        private Article article;
        /**
         * isLast is the only field with a setter; the other fields are read-only here.
         */
        private boolean isLast;

        public String getType() {
            return type;
        }

        public String getTeaser() {
            return teaser;
        }

        public Article getArticle() {
            return article;
        }

        public boolean getIsLast() {
            return isLast;
        }

        public void setIsLast(boolean isLast) {
            this.isLast = isLast;
        }
    }
}
