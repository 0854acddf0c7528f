package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;
import org.parceler.Parcels;

/**
 * A page section. Its content items are parceled through ContentListConverter, not field by field.
 */
@Parcel @Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class TypedContents {

    /**
     * Type of the item
     */
    public final ContentType type;

    /**
     * Title of the content
     */
    public final String title;

    /**
     * Image used as the title
     */
    public final String titleImage;

    /**
     * TypedContents own link
     */
    public final TypedUrl link;

    /**
     * TypedContents style
     */
    public final Style style;

    /**
     * TypedContents items. Can have any number of items
     */
    public final List<PageContentItem> content;

    public final boolean hasVisibleIndexes;


    public final String backgroundImage;
    public final String logoImage;
    public final String description;
    public final String sliderOrientation;

    /**
     * Every possible item in the content part of a page json.
     * {@link com.quaralia.core.model.TypedUrl.LinkType} is a similar enum for link objects. The API uses the
     * lowercase values given in {@link Json}.
     */
    public static enum ContentType {
        /**
         * The API sends the JSON names on the left, but parcels store the constant name. Renaming
         * a constant changes what a parcel carries; renaming a JSON value does not.
         */
        @Json(name = "articleslist") ARTICLES,
        @Json(name = "justin") WIRES,
        @Json(name = "sliders") CAROUSEL,
        @Json(name = "ads") ADS,
        @Json(name = "smartbanner") SMARTBANNER,
        @Json(name = "chipslist") CHIPS,
        @Json(name = "livelist") REMOTE,
        @Json(name = "featuredcard") FEATUREDCARD,
        @Json(name = "videoslist") VIDEOS,
        @Json(name = "videoplaylist") PLAYLIST,
        @Json(name = "programslist") PROGRAMS,
        @Json(name = "article") ARTICLE,
        @Json(name = "article-header") ARTICLE_HEADER,
        @Json(name = "article-body") ARTICLE_BODY,
        @Json(name = "webview") WEBVIEW,
        @Json(name = "gridlist") GRID,
        @Json(name = "search") SEARCH,
        @Json(name = "settings") SETTINGS,
        @Json(name = "menulist") SUBMENULIST,
        @Json(name = "version") VERSION,
        @Json(name = "player") PLAYER,
        @Json(name = "programlanding") PROGRAM_LANDING,
        @Json(name = "videocarousel") VIDEO_CAROUSEL,
        @Json(name = "separator") SEPARATOR,

        /** fallback for unknown content types */
        @DefaultEnum OTHER,
    }

    /**
     * Content goes through the platform list format, not the identity map, so an item present
     * twice comes back as two separate objects.
     */
    public static class ContentListConverter implements ParcelConverter {
        /**
         * The list arrives as Object; anything that is not a List fails the cast.
         */
        @Override public void toParcel(Object o, android.os.Parcel parcel) {
            writeList((List<PageContentItem>) o, parcel);
        }

        /**
         * Always returns a new mutable ArrayList, and a null list written by writeList comes back
         * empty.
         */
        @Override public List<PageContentItem> fromParcel(android.os.Parcel parcel) {
            List<PageContentItem> content = new ArrayList<>();

            // Items are recreated with the class loader that loaded PageContentItem.
            List<Parcelable> wrapped = new ArrayList<>();
            parcel.readList(wrapped, PageContentItem.class.getClassLoader());
            for (Parcelable item : wrapped) {
                content.add(Parcels.unwrap(item));
            }
            return content;
        }

        public void writeList(List<PageContentItem> list, android.os.Parcel out) {
            // Each item goes in its Parceler wrapper, a value that Parcel.writeList can write.
            List<Parcelable> wrapped = list == null ? null : new ArrayList<>();
            for (int i = 0; wrapped != null && i < list.size(); i++) {
                wrapped.add(Parcels.wrap(list.get(i)));
            }
            out.writeList(wrapped);
        }
    }
}
