/*
 * Pairs a url with a type string; Parceler rebuilds it through the public two-argument
 * constructor.
 */
package com.quaralia.core.model.page.header;

import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Data
@Builder
public class VideoFallback {
	public final String url;
	public final String type;

	public VideoFallback(String url, String type) {
		this.url = url;
		this.type = type;
	}
}
