/*
 * Immutable page model holding an id, a type, a header, typed content blocks, pagination, tracking
 * and ads. Page$$Parcelable carries the whole graph through a Parcel.
 */
package com.quaralia.core.model.page;

import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.core.model.page.header.PageHeader;
import com.quaralia.core.network.adapter.DefaultEnum;
import com.squareup.moshi.Json;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

import org.parceler.Parcel;

@Parcel
@Value
@NonFinal
@Builder
public class Page {

    public enum PageType {
        /**
         * The JSON value "page" maps to PAGE, and OTHER carries the project's DefaultEnum marker.
         */
        @Json(name = "page")
        PAGE,
        @DefaultEnum
        OTHER
    }

    public final String id;

    public final PageType type;

    public final PageHeader pageHeader;

    public final List<TypedContents> pageContent;

    public final Pagination pagination;

    public final Tracking tracking;

    public final Ads ads;
}
