/*
 * Groups five configuration sections; Lombok's @Builder also provides the all-args constructor, in
 * field order, that the Parcel wrapper calls. Only offlineConfiguration is reassignable.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class GlobalConfiguration {

    public final ImageConfiguration imageConfiguration;
    public final StaticConfiguration staticConfiguration;
    public OfflineConfiguration offlineConfiguration;
    public final AdsConfiguration adsConfiguration;
    public final TrackingConfiguration trackingConfiguration;

}
