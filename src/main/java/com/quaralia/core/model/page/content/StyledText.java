/*
 * Text paired with the Style used to render it, parceled by StyledText$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import org.parceler.Parcel;

@lombok.AllArgsConstructor
@lombok.Builder
@lombok.EqualsAndHashCode
@lombok.ToString
@Parcel
public class StyledText {

    public final String text;
    public final Style style;

}
