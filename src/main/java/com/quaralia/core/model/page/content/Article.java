/*
 * Article page content item whose fields are all final and set once by a package-private
 * constructor. Parceler uses that constructor through @ParcelConstructor when rebuilding from a
 * Parcel. Code outside the package must use the Lombok builder instead. equals and hashCode cover
 * all eleven fields.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class Article implements PageContentItem {
    public final String id;
    public final String type;
    public final String title;
    public final long creationUts;
    public final long updateUts;
    public final String text;
    public final String url;
    public final TypedUrl image;
    public final String author;
    public final StyledText ribbon;
    public final StyledText label;

    /**
     * Article$$Parcelable calls this constructor positionally, so parameter order must match the
     * order in which it reads the values.
     */
    @ParcelConstructor
    Article(String id,
            String type,
            String title,
            long creationUts,
            long updateUts,
            String text,
            String url,
            TypedUrl image,
            String author,
            StyledText ribbon,
            StyledText label
    ) {

        this.id = id;
        this.type = type;
        this.title = title;
        this.creationUts = creationUts;
        this.updateUts = updateUts;
        this.text = text;
        this.url = url;
        this.image = image;
        this.author = author;
        this.ribbon = ribbon;
        this.label = label;
    }
}
