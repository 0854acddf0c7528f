/*
 * Immutable video entry for a page's content list, holding a URL string, its link type and a
 * fallback link; Lombok builds the boilerplate and the Parceler wrapper packs the fields.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel @Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
public class Video implements PageContentItem {

    public final String url;
    public final TypedUrl.LinkType type;
    public final TypedUrl videoFallback;
}
