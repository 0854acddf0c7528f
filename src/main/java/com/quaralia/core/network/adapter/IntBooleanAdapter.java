/*
 * Converts IntBoolean values: any nonzero integer reads as true and zero as false; writing gives 1
 * or 0.
 */
package com.quaralia.core.network.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class IntBooleanAdapter {

	@IntBoolean
	@FromJson
	boolean fromJson(int value) {
		return value != 0;
	}

	@ToJson
	int toJson(@IntBoolean boolean value) {
		return value ? 1 : 0;
	}

}
