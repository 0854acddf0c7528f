/*
 * Immutable holder for one TypedUrl in the field named image, with Lombok equality, toString and
 * builder, and a public constructor that Parceler's wrapper uses to rebuild it.
 */
package com.quaralia.core.model.page.header;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Builder
@Parcel
public class ImageData {
    public final TypedUrl image;

    public ImageData(final TypedUrl image) {
        this.image = image;
    }
}
