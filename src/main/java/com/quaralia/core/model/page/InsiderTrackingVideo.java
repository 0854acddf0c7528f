/*
 * Holds one immutable custom video field, with value equality, a string form, a builder, and
 * Parcel and Java serialization support.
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
public class InsiderTrackingVideo implements Serializable {
    public final InsiderVideoCustomField custom;

    InsiderTrackingVideo(InsiderVideoCustomField custom) {
        this.custom = custom;
    }
}
