/*
 * Lets a ManagedAdapter feed a sticky-header list by passing header id and header view requests on
 * to the inherited cellBuilder.
 */
package com.quaralia.express.adapters;

import android.view.View;
import android.view.ViewGroup;

import fr.teltaria.android.list.AdapterViewProvider;
import fr.teltaria.android.list.ManagedAdapter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StickyManagedAdapter<T> extends ManagedAdapter<T> implements StickyListHeadersAdapter {

	public StickyManagedAdapter() { }

	public StickyManagedAdapter(List<T> data) {
		super(data);
	}

	public StickyManagedAdapter(List<T> data, AdapterViewProvider builder) {
		super(data, builder);
	}

	//--- Header override ---//

	@Override
	public long getHeaderId(int i) {
		// Without a builder, every row reports header id 0, so all rows share one header.
		// getHeaderView below still needs a builder to be set.
		return cellBuilder == null ? 0 : cellBuilder.getHeaderId(i);
	}

	@Override
	public View getHeaderView(int i, View view, ViewGroup viewGroup) {
		return cellBuilder.getHeaderView(i, view, viewGroup);
	}
}
