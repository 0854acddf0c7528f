/*
 * Holds one string, primary, in a public final field. Lombok adds equals, hashCode, toString and a
 * builder.
 */
package com.quaralia.core.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
public class LiveStream {
    public final String primary;

    @Builder
    public LiveStream(String primary) {
        this.primary = primary;
    }
}
