/*
 * Alert model on ItemBase whose text also serves as its title through getTitle. Equality and
 * hashing use text, articleid, tracker and order and skip the inherited ItemBase fields, so two
 * alerts with the same text but different uts are equal.
 */
package com.quaralia.express.sdk.model;

public class AlertItem extends ItemBase
{
	private String tracker;
	private int order;
	private String text;
	private String articleid;

	public AlertItem()
	{}

	/**
	 * Writes uts straight into the inherited protected field; text is kept here, not in the
	 * ItemBase title.
	 */
	public AlertItem(long uts, String text)
	{
		this.text = text;
		this.uts = uts;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof AlertItem)) return false;

		AlertItem alertItem = (AlertItem) o;

		if (order != alertItem.order) return false;
		if (text != null ? !text.equals(alertItem.text) : alertItem.text != null) return false;
		if (articleid != null ? !articleid.equals(alertItem.articleid) : alertItem.articleid != null)
			return false;
		if (tracker != null ? !tracker.equals(alertItem.tracker) : alertItem.tracker != null) return false;

		return true;
	}

	public String getArticleid()
	{
		return articleid;
	}

	public int getOrder()
	{
		return order;
	}

	@Override
	public String getTitle()
	{
		return text;
	}

	public String getTracker()
	{
		return tracker;
	}

	@Override
	public int hashCode()
	{
		// Uses the same four fields as equals, a null adding 0, so equal alerts hash alike.
		int result = text != null ? text.hashCode() : 0;
		result = 31 * result + (articleid != null ? articleid.hashCode() : 0);
		result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
		result = 31 * result + order;
		return result;
	}
}
