package com.quaralia.core.network.adapter;

import com.squareup.moshi.Moshi;

/** Registers the shared JSON adapters and adapter factories on a Moshi builder. */
public class CoreAdapters {

	/**
	 * Factories added here are consulted before Moshi's built-in adapters, so enum defaults wrap
	 * the standard enum adapter.
	 */
	public static void addTo(Moshi.Builder builder) {
		builder
			.add(new IntBooleanAdapter())
			.add(new WebColorAdapter())
			.add(new WordingAdapter())
			.add(new KeyValueMapAdapter())
			.add(TypedContentAdapter.FACTORY)
			.add(DefaultEnumAdapter.FACTORY);
	}

}
