/*
 * Holds a single final ShareData, which Parceler rebuilds through the package-private constructor.
 */
package com.quaralia.core.model.page.header;

import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Builder
@Data
public class Share {
	public final ShareData data;

	Share(ShareData data) {
		this.data = data;
	}
}
