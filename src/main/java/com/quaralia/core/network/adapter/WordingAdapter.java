package com.quaralia.core.network.adapter;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.List;
import java.util.Map;

import app.i18n.UiStringKey;

import entries.WordingEntry;

import io.reactivex.Observable;

public class WordingAdapter {

	/**
	 * This adapter has no qualifier, so it applies to every Map<UiStringKey, String>. The map is
	 * read from a list of entries.
	 */
	@FromJson
	Map<UiStringKey, String> fromJson(List<entries.WordingEntry> value) {
		return Observable.fromIterable(value)
			.toMap(entry -> entry.key, entry -> entry.value)
			.blockingGet()
		;
	}

	@ToJson
	List<entries.WordingEntry> toJson(Map<UiStringKey, String> value) {
		// The output entry order follows the map's iteration order.
		return Observable.fromIterable(value.entrySet())
			.map(e -> new WordingEntry(e.getKey(), e.getValue()))
			.toList()
			.blockingGet()
		;
	}
}
