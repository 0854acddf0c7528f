/*
 * A StickyListHeadersListView whose constructors pass straight to the parent and whose
 * isReadyForPull answers false for every view and touch point.
 */
package com.quaralia.express.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StickyListHeadersCustomListView extends StickyListHeadersListView {

	public StickyListHeadersCustomListView(Context context) {
		super(context);
	}

	public StickyListHeadersCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersCustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The arguments are ignored, so any caller asking whether a pull may start is always told no.
	 */
	public boolean isReadyForPull(View scrollView, float x, float y) {
		
		return false;
	}
}
