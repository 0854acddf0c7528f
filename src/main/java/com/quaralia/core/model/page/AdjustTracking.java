/*
 * Immutable pair of event type and token strings, usable through Java serialization or Parceler.
 */
package com.quaralia.core.model.page;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Data
@AllArgsConstructor
@Builder
@Parcel
public class AdjustTracking implements Serializable {
    public final String eventType;

    public final String token;
}
