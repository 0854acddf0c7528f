/*
 * Holds immutable tracking data made of a type string plus product and video parts, and supports
 * value equality, a string form, a builder, and both Parcel and Java serialization.
 */
package com.quaralia.core.model.page;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Parcel
@Builder
public class InsiderTracking implements Serializable {
    public final String type;
    public final InsiderTrackingProduct product;
    public final InsiderTrackingVideo video;

    public InsiderTracking(String type, InsiderTrackingProduct product, InsiderTrackingVideo video) {
        this.type = type;
        this.product = product;
        this.video = video;
    }
}
