/*
 * Immutable holder for one ImageData. Lombok adds equals, hashCode, toString and a builder, and
 * Parceler's wrapper rebuilds it through the public constructor.
 */
package com.quaralia.core.model.page.header;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Builder
@Parcel
public class Image {
    public final ImageData data;

    public Image(final ImageData data) {
        this.data = data;
    }
}
