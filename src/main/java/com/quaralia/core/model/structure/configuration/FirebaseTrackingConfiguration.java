/*
 * One final enabled flag; Lombok generates its constructor, equality, toString and builder, and
 * @Parcel enables parceling.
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
public class FirebaseTrackingConfiguration {

    public final boolean enabled;

}
