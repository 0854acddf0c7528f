/*
 * Stateless page content item; with no fields, Lombok's equals treats any two separators as equal.
 */
package com.quaralia.core.model.page.content;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class ContentSeparator implements PageContentItem {

}
