package com.quaralia.core.model.structure.configuration;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.parceler.Parcel;

import xg.o_2;

@Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Parcel
public class AdjustTrackingConfiguration {
    public final boolean enabled;
    public final List<AdjustTrackingEventsConfiguration> events;

    /**
     * Names are compared with String.equals, so matching is exact and case-sensitive.
     */
    public AdjustTrackingEventsConfiguration getEventsConfiguration(String name) {
        return o_2.T(events)
            .H(i -> i.name.equals(name))
            .f();
    }
}
