/*
 * Converts KeyValueMap-qualified maps to and from JSON lists of KeyValueEntry objects, where each
 * entry's key and value become one map pair.
 */
package com.quaralia.core.network.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.List;
import java.util.Map;

import entries.KeyValueEntry;

import io.reactivex.Observable;

public class KeyValueMapAdapter {

	@KeyValueMap
	@FromJson
	Map<String, String> fromJson(List<KeyValueEntry> value) {
		// On duplicate keys the later entry wins, and the map does not keep the list's order.
		return Observable.fromIterable(value)
			.toMap(entry -> entry.key, entry -> entry.value)
			.blockingGet()
		;
	}

	@ToJson
	List<KeyValueEntry> toJson(@KeyValueMap Map<String, String> value) {
		return Observable.fromIterable(value.entrySet())
			.map(e -> new KeyValueEntry(e.getKey(), e.getValue()))
			.toList()
			.blockingGet()
		;
	}

}
