/*
 * Gson-mapped language entry with a code, an RTL flag kept as a string, a numeric id and a title.
 * Identity rests on langId alone: equals compares langId and hashCode hashes it, a null langId
 * hashing to 0.
 */
package com.quaralia.express.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class Language implements Serializable
{
	/**
	 * Captures the generic type List<Language> at runtime so Gson can deserialize a JSON array
	 * into that list despite type erasure.
	 */
	public static Type typeList = new TypeToken<List<Language>>()
	{}.getType();
	@Expose
	private String code;

	@Expose
	private String isRTL;

	@Expose
	private Integer langId;

	@Expose
	private String title;

	@Override
	public boolean equals(final Object o)
	{
		return o != null && o instanceof Language && ((Language) o).getLangId().equals(getLangId());
	}

	@Override
	public int hashCode()
	{
		return this.langId == null ? 0 : this.langId.hashCode();
	}

	public String getCode()
	{
		return this.code;
	}

	public String getIsRTL()
	{
		return this.isRTL;
	}

	public Integer getLangId()
	{
		return this.langId;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	public void setIsRTL(final String isRTL)
	{
		this.isRTL = isRTL;
	}

	public void setLangId(final Integer langId)
	{
		this.langId = langId;
	}

	public void setTitle(final String title)
	{
		this.title = title;
	}
}
