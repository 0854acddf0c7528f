/*
 * Contract for list items exposing an id, title, drawable, colour and ad id. Its fields are
 * implicitly public static final constants shared by all implementers, not per-item state.
 */
package com.quaralia.express.sdk.model;

public interface DataItem
{
	int WIRES_FAKE_ID = -10;
	int color = 0;
	int drawableRes = 0;
	String title = null;
	String id = null;
	String adId = null;

	@Override
	boolean equals(Object o);

	@Override
	int hashCode();

	public String getId();

	public void setId(String id);

	String getTitle();

	int getDrawableRes();

	int getColor();

	void setColor(int color);

	String getAdId();

	public int getColor(String s);

}
