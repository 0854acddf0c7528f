/*
 * Immutable holder for one settings object per tracking provider; Lombok supplies the all-args
 * constructor, builder, equality and toString, and the constructor takes the seven values in field
 * order, which the parcel reader depends on.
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
public class TrackingConfiguration {

    public final DidomiTrackingConfiguration didomi;
    public final AdjustTrackingConfiguration adjust;
    public final AdobeTrackingConfiguration adobe;
    public final FirebaseTrackingConfiguration gafirebase;
    public final GenericTrackingConfiguration generic;
    public final FacebookTrackingConfiguration facebook;
    public final AppsFlyerTrackingConfiguration appsflyer;

}
