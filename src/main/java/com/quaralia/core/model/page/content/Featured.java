/*
 * Immutable page content item of four strings, built through the Lombok builder or the
 * package-private constructor that Featured$$Parcelable.read also calls; equals compares all four.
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
public class Featured implements PageContentItem {

	public final String url;
	public final String text;
	public final String logoUrl;
	public final String logoUrlReversed;

	Featured(String url, String text, String logoUrl, String logoUrlReversed) {
		this.url = url;
		this.text = text;
		this.logoUrl = logoUrl;
		this.logoUrlReversed = logoUrlReversed;
	}
}
