/*
 * Models an alert as an ItemBase whose title is its own text rather than the inherited title
 * field. The timed constructor stores the text and the inherited uts, so getDate works from that
 * timestamp. Equality and hashing use only text, articleid, tracker and order.
 */
package com.quaralia.express.model;

public class AlertItem extends ItemBase {

    private String text;
    private String articleid;
    private String tracker;
    private int order;

    /**
     * uts is written directly because it is a protected field of ItemBase, and getDate later
     * treats it as seconds by multiplying it by 1000.
     */
    public AlertItem(long uts, String text) {
        this.text = text;
        this.uts = uts;
    }

    public AlertItem() {
    }

    @Override
    public String getTitle() {
        return text;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getTracker() {
        return tracker;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlertItem)) return false;

        AlertItem alertItem = (AlertItem) o;

        return order == alertItem.order && !(text != null ? !text.equals(alertItem.text) : alertItem.text != null) && !(articleid != null ? !articleid.equals(alertItem.articleid) : alertItem.articleid != null) && !(tracker != null ? !tracker.equals(alertItem.tracker) : alertItem.tracker != null);

    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (articleid != null ? articleid.hashCode() : 0);
        result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
        result = 31 * result + order;
        return result;
    }
}
