/*
 * Immutable node of a menu tree: an entry with an optional image, link and style and a nested list
 * of child entries. Type values map to lowercase JSON names through Moshi, and OTHER carries the
 * DefaultEnum marker.
 */
package com.quaralia.core.model.structure.menu;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Style;
import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Builder
@Parcel
public class MenuEntry {

    public final String id;
    public final Type type;
    public final String title;
    public final TypedUrl image;
    public final TypedUrl link;
    public final Style style;
    public final List<MenuEntry> menus;

    public enum Type {
        @Json(name = "tab")
        TAB,
        @Json(name = "tabplus")
        TAB_PLUS,
        @Json(name = "primary")
        PRIMARY,
        @Json(name = "secondary")
        SECONDARY,
        @DefaultEnum
        OTHER
    }

}
