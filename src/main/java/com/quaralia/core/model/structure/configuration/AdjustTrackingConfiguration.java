/*
 * Immutable tracking settings made of an enabled flag and a list of per-event entries, with Lombok
 * constructor, builder and equality.
 */
package com.quaralia.core.model.structure.configuration;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.parceler.Parcel;

import io.reactivex.Observable;

@Builder
@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Parcel
public class AdjustTrackingConfiguration {
    public final boolean enabled;
    public final List<AdjustTrackingEventsConfiguration> events;

    /**
     * Returns the first event whose name equals name, or null when none matches, since blockingGet
     * on an empty Maybe yields null. A null events list makes fromIterable throw.
     */
    public AdjustTrackingEventsConfiguration getEventsConfiguration(String name) {
        return Observable.fromIterable(events)
            .filter(i -> i.name.equals(name))
            .firstElement()
            .blockingGet();
    }
}
