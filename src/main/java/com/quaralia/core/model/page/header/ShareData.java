/*
 * A plain title and url pair; ShareData$$Parcelable.read calls the package-private constructor to
 * rebuild it.
 */
package com.quaralia.core.model.page.header;

import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Builder
@Data
public class ShareData {
	public final String title;
	public final String url;

	ShareData(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
