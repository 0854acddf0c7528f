/*
 * Immutable enabled flag, baseAdUnit string and interstitialSwipe int, built through Lombok and
 * parcelable through Parceler.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel @EqualsAndHashCode @ToString @Builder
public class DfpConfiguration {
    public final boolean enabled;
    public final String baseAdUnit;
    public final int interstitialSwipe;
}
