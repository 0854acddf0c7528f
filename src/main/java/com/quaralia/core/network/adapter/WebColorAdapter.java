/*
 * Converts WebColor ints to and from hex strings with an opaque alpha byte.
 */
package com.quaralia.core.network.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class WebColorAdapter {

	@WebColor
	@FromJson
	int fromJson(String hex) {
		String hexSub = hex.substring(1);
		// The first character is skipped, so "#336699" gives 0xFF336699.
		return Integer.valueOf(hexSub, 16) + 0xff * 0x01_00_00_00;
	}

	@ToJson
	String toJson(@WebColor int colour) {
		colour = colour - 0xff * 0x01_00_00_00;
		return String.format("#%06x", colour);
	}
}
