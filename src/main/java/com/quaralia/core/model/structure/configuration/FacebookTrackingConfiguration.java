/*
 * Immutable holder for a single enabled flag, with Lombok constructor, equals, hashCode, toString,
 * builder and @Parcel support.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
@Parcel
public class FacebookTrackingConfiguration {

    public final boolean enabled;

}
