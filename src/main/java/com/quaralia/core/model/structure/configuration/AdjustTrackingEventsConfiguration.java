/*
 * Immutable per-event tracking entry of three strings, name, token and type, with Lombok
 * constructor, builder and equality.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.parceler.Parcel;

@Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Parcel
public class AdjustTrackingEventsConfiguration {
    public final String name;
    public final String token;
    public final String type;
}
