/*
 * Holds a primary and a backup stream string, and the parcel reader builds it through the
 * all-argument constructor.
 */
package com.quaralia.core.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Builder
@Data
@AllArgsConstructor
@Parcel
public class PlaylistStream
{
    public final String primary;
    public final String backup;
}
