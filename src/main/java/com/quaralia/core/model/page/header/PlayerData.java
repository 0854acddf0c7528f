/*
 * Immutable holder for one TypedUrl in the field video, with Lombok equality, toString and
 * builder, and a public constructor that Parceler's wrapper uses when rebuilding it.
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
public class PlayerData {
    public final TypedUrl video;

    public PlayerData(final TypedUrl video) {
        this.video = video;
    }
}
