/*
 * Immutable holder for one PlayerData, with Lombok equality, toString and builder, rebuilt by
 * Parceler through the public constructor.
 */
package com.quaralia.core.model.page.header;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Builder
@Parcel
public class Player {
    public final PlayerData data;

    public Player(final PlayerData data) {
        this.data = data;
    }
}
