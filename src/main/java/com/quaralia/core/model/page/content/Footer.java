/*
 * Value type for a footer with a title and a typed link, parceled by Footer$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

/**
 * The constructor is package-private, so code outside this package builds instances through the
 * builder.
 */
@Parcel
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@EqualsAndHashCode
@ToString
public class Footer {
    public final String title;
    public final TypedUrl link;
}
