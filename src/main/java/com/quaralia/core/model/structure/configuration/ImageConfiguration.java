/*
 * Holds the two strings gloimg and artimg in final fields; Lombok adds equals, hashCode, toString
 * and a builder over them.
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
public class ImageConfiguration {
    public final String gloimg;
    public final String artimg;

    ImageConfiguration(String gloimg, String artimg) {
        this.gloimg = gloimg;
        this.artimg = artimg;
    }
}
