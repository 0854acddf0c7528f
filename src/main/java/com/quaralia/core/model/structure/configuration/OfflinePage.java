/*
 * Final fields pair a string id with a TypedUrl link; Lombok generates equals, hashCode, toString
 * and a builder from both.
 */
package com.quaralia.core.model.structure.configuration;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
@Builder
public class OfflinePage {
    public final String id;
    public final TypedUrl link;

    OfflinePage(String id, TypedUrl link) {
        this.id = id;
        this.link = link;
    }
}
