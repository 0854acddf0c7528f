/*
 * Groups the five tracking configurations of a page. Lombok supplies a builder, field-based equals
 * and hashCode, and toString. @Parcel lets Tracking$$Parcelable pass it through a Parcel by
 * rebuilding it with the public constructor.
 */
package com.quaralia.core.model.page;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class Tracking implements Serializable {
    public final AdjustTracking adjust;
    public final FirebaseTracking gafirebase;
    public final AdobeTracking adobe;
    public final GenericTracking generic;

    /**
     * Unlike the other four fields, this one is not final and can be replaced after construction.
     * Equality includes it, so replacing it changes equals and hashCode results.
     */
    public InsiderTracking insider;

    public Tracking(AdjustTracking adjust,
            FirebaseTracking gafirebase,
            AdobeTracking adobe,
            GenericTracking generic,
            InsiderTracking insider) {
        this.adjust = adjust;
        this.gafirebase = gafirebase;
        this.adobe = adobe;
        this.generic = generic;
        this.insider = insider;
    }
}
