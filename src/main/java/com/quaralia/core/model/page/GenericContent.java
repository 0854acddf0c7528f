/*
 * Pair of final strings used as the content entries of GenericTracking, with a Lombok-supplied
 * constructor, builder, equality and toString.
 */
package com.quaralia.core.model.page;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@AllArgsConstructor
@Builder
@ToString
@Parcel
public class GenericContent implements Serializable {

    public final String customKey;
    public final String value;

}
