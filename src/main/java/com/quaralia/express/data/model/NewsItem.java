package com.quaralia.express.data.model;

import java.io.Serializable;

/**
 * One item of the news list: an article or an alert. Serializable, so a screen can take one in
 * its intent.
 */
public abstract class NewsItem implements Serializable {

    protected long id;
    protected String text;
    /**
     * Publication time in seconds.
     */
    protected long uts;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public long getUts() {
        return uts;
    }

    public long getUtsMillisecond() {
        return uts * 1000L;
    }

    public static class Article extends NewsItem {

        protected String title;

        public String getTitle() {
            return title;
        }
    }

    public static class Alert extends NewsItem {
    }
}
