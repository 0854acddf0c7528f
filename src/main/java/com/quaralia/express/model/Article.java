/*
 * Models an article that carries coordinates and two counters, b and g, and exposes them through
 * GeolocableBean as a position and a single colour count. The three count methods compare b with
 * g, so exactly one of them returns 1 for any pair. The nested ArticleList wraps one Article with
 * tracker data. Equality in both classes uses only the fields declared in this file.
 */
package com.quaralia.express.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Article extends Wire implements GeolocableBean {
    private String pId;
    private String hn;
    private float lat;
    private float lng;
    private String videoUri;
    private String teaser;
    // green and red counters compared to compute the geolocation counts
    private int g;
    private int b;


    private List<Article> related;

    public Article() {}

    public Article(Date dateFormated) {
        this.dateFormated = dateFormated;
    }

    /**
     * Only b is set, so g stays 0: with b = 2 getRedCount returns 1, and with b = 0
     * getNeutralCount returns 1.
     */
    public Article(int b) {
        this.b = b;
    }

    /**
     * Returns 1 only when b exceeds g; for b = 3 and g = 1, red is 1 while green and neutral are
     * both 0.
     */
    @Override
    public int getRedCount() {
        return b > g ? 1 : 0;
    }

    @Override
    public int getGreenCount() {
        return g > b ? 1 : 0;
    }

    @Override
    public int getNeutralCount() {
        return g == b ? 1 : 0;
    }

    /**
     * The float field is widened to double, so the result carries only float precision.
     */
    @Override
    public double getLatitude() {
        return lat;
    }

    @Override
    public double getLongitude() {
        return lng;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public String getTeaser() {
        return teaser;
    }

    public List<Article> getRelated() {
        return related;
    }

    /**
     * Pairs one article with a tracker string and a TrackerObj. trackerObj is left out of equals
     * and hashCode, so two wrappers that differ only there are equal.
     */
    public static class ArticleList {
        public Article articlelist;
        public String tracker;
        public TrackerObj trackerObj;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ArticleList)) return false;
            ArticleList other = (ArticleList) o;
            return !(articlelist != null ? !articlelist.equals(other.articlelist) : other.articlelist != null) && !(tracker != null ? !tracker.equals(other.tracker) : other.tracker != null);

        }

        @Override
        public int hashCode() {
            int result = articlelist != null ? articlelist.hashCode() : 0;
            result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
            return result;
        }
    }

    /**
     * Public and created empty for every instance; it takes no part in equals or hashCode.
     */
    public ArrayList<Ribbon> ribbons = new ArrayList<Ribbon>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Article)) return false;

        Article article = (Article) o;

        return b == article.b && g == article.g && Float.compare(article.lat, lat) == 0 && Float.compare(article.lng, lng) == 0 && !(pId != null ? !pId.equals(article.pId) : article.pId != null) && !(hn != null ? !hn.equals(article.hn) : article.hn != null) && !(videoUri != null ? !videoUri.equals(article.videoUri) : article.videoUri != null) && !(teaser != null ? !teaser.equals(article.teaser) : article.teaser != null) && !(related != null ? !related.equals(article.related) : article.related != null);

    }

    @Override
    public int hashCode() {
        int result = pId != null ? pId.hashCode() : 0;
        result = 31 * result + b;
        result = 31 * result + g;
        // A zero coordinate, whether +0.0f or -0.0f, contributes 0; any other value contributes
        // its float bits.
        result = 31 * result + (lat != +0.0f ? Float.floatToIntBits(lat) : 0);
        result = 31 * result + (lng != +0.0f ? Float.floatToIntBits(lng) : 0);
        result = 31 * result + (hn != null ? hn.hashCode() : 0);
        result = 31 * result + (videoUri != null ? videoUri.hashCode() : 0);
        result = 31 * result + (teaser != null ? teaser.hashCode() : 0);
        result = 31 * result + (related != null ? related.hashCode() : 0);
        return result;
    }
}
