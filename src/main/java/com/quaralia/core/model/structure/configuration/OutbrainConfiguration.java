/*
 * Holds an enabled flag and an appKey string in final fields, with Lombok-generated equals,
 * hashCode, toString and builder.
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
public class OutbrainConfiguration {
    public final boolean enabled;
    public final String appKey;

    OutbrainConfiguration(boolean enabled, String appKey) {
        this.enabled = enabled;
        this.appKey = appKey;
    }
}
