/*
 * Holds a single immutable enabled flag; Lombok adds constructor, equality, toString and builder,
 * and @Parcel enables parceling.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
public class GenericTrackingConfiguration {

    public final boolean enabled;

}
