/*
 * Quiz answer holding its text and an accept flag kept as a string; equality and hashing use both.
 */
package com.quaralia.express.sdk.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class QuizAnswer implements Serializable
{
	@Expose
	private String accept;
	@Expose
	private String text;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (!(o instanceof QuizAnswer)) return false;

		QuizAnswer that = (QuizAnswer) o;

		return !(text != null ? !text.equals(that.text) : that.text != null) && !(accept != null ? !accept.equals
				(that.accept) : that.accept != null);

	}

	public String getAccept()
	{
		return accept;
	}

	public String getText()
	{
		return text;
	}

	@Override
	public int hashCode()
	{
		int result = text != null ? text.hashCode() : 0;
		result = 31 * result + (accept != null ? accept.hashCode() : 0);
		return result;
	}

	public boolean isValid()
	{
		// Only the exact string "1" counts as valid; null, "0", "true" or " 1" give false, and
		// calling equals on the literal avoids a NullPointerException when accept is null.
		return "1".equals(accept);
	}

	public void setAccept(String accept)
	{
		this.accept = accept;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
