/*
 * Immutable flag for whether Airship tracking is enabled; Lombok adds constructor and builder.
 */
package com.quaralia.core.model.structure.configuration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Builder
@Data
@AllArgsConstructor
public class AirshipTrackingConfiguration {
    public final boolean enabled;
}
