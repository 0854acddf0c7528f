/*
 * Immutable holder of a single enabled flag, with Lombok constructor, builder and equality, marked
 * for Parceler.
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
public class AdobeTrackingConfiguration {
    public final boolean enabled;
}
