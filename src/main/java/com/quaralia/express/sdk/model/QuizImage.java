/*
 * Quiz image location split into a uri part and a src part, compared and hashed on both.
 */
package com.quaralia.express.sdk.model;

import java.io.Serializable;

public class QuizImage implements Serializable
{
	private String uri;
	private String src;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (!(o instanceof QuizImage)) return false;

		QuizImage quizImage = (QuizImage) o;

		return !(uri != null ? !uri.equals(quizImage.uri) : quizImage.uri != null) &&
				!(src != null ? !src.equals(quizImage.src) : quizImage.src != null);

	}

	public String getFullUrl()
	{
		// Joins the parts with no separator: uri "a/" and src "b.png" give "a/b.png"; Java string
		// concatenation writes a null part as the text "null".
		return uri+src;
	}

	public String getSrc()
	{
		return src;
	}

	public String getUri()
	{
		return uri;
	}

	@Override
	public int hashCode()
	{
		int result = uri != null ? uri.hashCode() : 0;
		result = 31 * result + (src != null ? src.hashCode() : 0);
		return result;
	}

	public void setSrc(String src)
	{
		this.src = src;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}
}
