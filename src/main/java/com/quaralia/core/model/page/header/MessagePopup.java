/*
 * Immutable pair of title and text strings. The constructor is package-private, so code outside
 * this package builds instances through the Lombok builder, while Parceler's wrapper in the same
 * package calls the constructor directly.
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
public class MessagePopup {
    public final String title;
    public final String text;

    MessagePopup(final String title, final String text) {
        this.title = title;
        this.text = text;
    }
}
