/*
 * Immutable title, image and three TypedUrl links, built with Lombok and parcelable through
 * Parceler.
 */
package com.quaralia.core.model.structure.configuration;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
@Builder
public class AppConfiguration {
    public final String title;

    public final TypedUrl image;

    /**
     * Moshi reads these two from the lowercase JSON keys linkapp and linkstore; the other fields
     * use their Java names.
     */
    @com.squareup.moshi.Json(name = "linkapp")
    public final TypedUrl linkApp;
    @com.squareup.moshi.Json(name = "linkstore")
    public final TypedUrl linkStore;

    public final TypedUrl link;
}
