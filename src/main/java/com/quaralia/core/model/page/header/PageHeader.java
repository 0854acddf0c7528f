/*
 * Model of a page header: a type, a title, and nested Tv, Player, Image, Share and Style parts.
 * Lombok supplies equals, hashCode, toString and a builder, and Parceler rebuilds it through the
 * all-argument constructor. player, image and share are not final, so they can be reassigned after
 * construction; the other fields are fixed once set.
 */
package com.quaralia.core.model.page.header;

import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Builder
@Parcel
public class PageHeader {
    public final PageHeaderType type;
    public final String title;
    public final Tv tv;
    public Player player;
    public Image image;
    public Share share;
    public final Style style;

    public PageHeader(
            final PageHeaderType type,
            final String title,
            final Tv tv,
            final Player player,
            final Image image,
            final Share share,
            final Style style) {
        this.type = type;
        this.title = title;
        this.tv = tv;
        this.player = player;
        this.image = image;
        this.share = share;
        this.style = style;
    }

    public enum PageHeaderType {
        @Json(name = "logo")
        LOGO,
        @Json(name = "text")
        TEXT,
        @DefaultEnum
        OTHER
    }
}
