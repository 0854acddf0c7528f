/*
 * Immutable enabled flag plus an int, parcelled by its $$Parcelable wrapper in declaration order.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
@Builder
public class TeadsConfiguration {
    public final boolean enabled;
    public final int rosPid;
}
