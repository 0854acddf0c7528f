/*
 * Immutable page content item of six public final fields, set once through the constructor
 * Lombok's builder relies on; equals and toString cover them all.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class Chip implements PageContentItem {

	public final String id;
	public final String type;
	public final String title;
	public final String icon;
	public final TypedUrl link;
	public final Style style;

}
