/*
 * Page content item with final text, url, contributors, id, type and Template fields. These are
 * set by the package-private @ParcelConstructor constructor that ArticleBody$$Parcelable calls
 * when reading from a Parcel.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class ArticleBody implements PageContentItem {
    public final String id;
    public final String type;
    public final String text;
    public final String url;
    public final String contributors;
    public final ArticleBody.Template template;

    @ParcelConstructor
    ArticleBody(String id, String type, String text, String url, String contributors, Template template) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.url = url;
        this.contributors = contributors;
        this.template = template;
    }

    public enum Template {
        /**
         * Moshi maps the JSON string "html" to HTML, while the Parcel form stores the constant
         * name "HTML" itself.
         */
        @Json(name = "html")
        @DefaultEnum HTML
    }

}
