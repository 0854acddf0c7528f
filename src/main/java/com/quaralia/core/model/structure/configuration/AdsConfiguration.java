/*
 * Immutable holder for the dfp, teads and outbrain settings, built through Lombok and parcelable
 * through Parceler.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel @EqualsAndHashCode @ToString @Builder
public class AdsConfiguration {
    public final DfpConfiguration dfp;
    public final TeadsConfiguration teads;
    public final OutbrainConfiguration outbrain;
}
