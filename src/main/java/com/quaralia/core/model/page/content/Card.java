/*
 * Data for one card in a page, possibly holding child cards. Most fields are final, but template
 * and isChecked can change after construction.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

/**
 * A card presented in a page.
 */
@Parcel
@Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class Card implements PageContentItem {

    public final String id;

    public final String type;

    public final String title;

    public final long uts;

    public final TypedUrl image;

    public final TypedUrl logo;

    public final boolean showVideo;

    public final TypedUrl link;

    public final StyledText label;

    public final StyledText ribbon;

    /**
     * Left non-final, so the layout can be reassigned after the card is built.
     */
    public CardTemplate template;

    public final Footer footer;

    public final List<Card> items;

    /**
     * Changing this flag does not change equals or hashCode, so it can be toggled on a card held
     * in a HashSet.
     */
    @EqualsAndHashCode.Exclude
    public boolean isChecked;

    public enum CardTemplate {
        @DefaultEnum @Json(name = "simple") SIMPLE,
        @Json(name = "big") BIG,
        @Json(name = "medium") MEDIUM,
        @Json(name = "text") TEXT,
        @Json(name = "viewmore") VIEWMORE,
        @Json(name = "listmore") LISTMORE,
        @Json(name = "slidermore") SLIDERMORE,
        @Json(name = "double") DOUBLE,
        @Json(name = "video") VIDEO,
        /**
         * The JSON name differs from the constant here, so "menuitem" maps to SUBMENU.
         */
        @Json(name = "menuitem") SUBMENU,
        @Json(name = "image-poster") POSTER
    }
}
