/*
 * Describes a link: an id, url and caption, plus a link kind, a page kind, a header theme and a
 * VideoFallback, with the nested enums mapping JSON strings to constants.
 */
package com.quaralia.core.model;

import com.quaralia.core.model.page.header.VideoFallback;
import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Data
@Parcel
@Builder
@AllArgsConstructor
public class TypedUrl
{
    public String id;
    public String url;
    public String caption;

    public LinkType type;

    /**
     * The final fields can be set only through the constructor or builder, while id, url, caption
     * and type stay mutable.
     */
    public final PageType pageType;

    public final HeaderTheme pageHeaderTheme;

    public final VideoFallback videoFallback;

    public enum LinkType
    {
        @Json(name = "deeplink") DEEPLINK,
        @Json(name = "web") WEB,
        @Json(name = "page") PAGE,
        /**
         * The JSON value "pfp" maps to YOUTUBE.
         */
        @Json(name = "pfp") YOUTUBE,
        @DefaultEnum OTHER,
    }

    public enum PageType
    {
        @Json(name = "summary") SUMMARY,
        @Json(name = "article") ARTICLE,
        @Json(name = "playlist") PLAYLIST,
        @DefaultEnum OTHER,
    }
}
