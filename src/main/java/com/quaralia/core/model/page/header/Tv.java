/*
 * Holds an enabled flag with a TypedUrl link and a MessagePopup; Tv$$Parcelable.read rebuilds it
 * through the package-private three-argument constructor.
 */
package com.quaralia.core.model.page.header;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Builder
@Data
public class Tv {
	public final boolean enabled;
	public final TypedUrl link;
	public final MessagePopup messagePopup;

	Tv(boolean enabled, TypedUrl link, MessagePopup messagePopup) {
		this.enabled = enabled;
		this.link = link;
		this.messagePopup = messagePopup;
	}
}
