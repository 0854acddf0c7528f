/*
 * Page content item holding a text string and a type string, parceled by Html$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@AllArgsConstructor
@Builder
@EqualsAndHashCode
@ToString
public class Html implements PageContentItem {
    public final String text;
    public final String type;
}
