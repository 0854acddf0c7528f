/*
 * Holds a list of segment strings in one public final field, stored as given by the constructor.
 */
package com.quaralia.core.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
public class InsiderUserSegmentsResponse {
    public final List<String> segments;

    @Builder
    public InsiderUserSegmentsResponse(List<String> segments) {
        this.segments = segments;
    }
}
