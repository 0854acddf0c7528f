/*
 * Immutable pair of links to the next and previous pages, each a TypedUrl.
 */
package com.quaralia.core.model.page;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

import org.parceler.Parcel;

@Parcel
@Value
@NonFinal
@Builder
public class Pagination {

    public final TypedUrl next;

    public final TypedUrl previous;
}
