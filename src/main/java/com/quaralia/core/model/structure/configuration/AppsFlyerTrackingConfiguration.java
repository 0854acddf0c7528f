/*
 * Immutable enabled flag plus a float revenue; @AllArgsConstructor supplies the public constructor
 * the parcel reader calls.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel @EqualsAndHashCode @ToString @Builder
@AllArgsConstructor
public class AppsFlyerTrackingConfiguration {
    public final boolean enabled;
    public final float revenue;
}
