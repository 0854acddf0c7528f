/*
 * Gson-mapped group of programs with a pId, title, image string and a list of Program entries.
 * Every field carries @Expose, and pId and programDetailsList have no setters in this class, so
 * they are filled by deserialization.
 */
package com.quaralia.express.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NewestProgramsList
{
	@Expose
	private String pId;
	@Expose
	private String title;
	@Expose
	private String img;
	/**
	 * Stays null when the JSON omits it, so callers of getProgramDetailsList must allow for null.
	 */
	@Expose
	private List<Program> programDetailsList = null;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (!(o instanceof NewestProgramsList)) return false;

		NewestProgramsList that = (NewestProgramsList) o;

		// All four fields must match, a null matching only a null; the list is compared with
		// List.equals, so each Program is checked in order through Program.equals.
		return !(pId != null ? !pId.equals(that.pId) : that.pId != null) &&
				!(title != null ? !title.equals(that.title) : that.title != null) && !(img != null ? !img
				.equals(that.img) : that.img != null) && !(programDetailsList != null ? !programDetailsList.equals
				(that.programDetailsList) : that.programDetailsList != null);

	}

	/**
	 * @return The img
	 */
	public String getImg()
	{
		return img;
	}

	/**
	 * @return The programDetailsList
	 */
	public List<Program> getProgramDetailsList()
	{
		return programDetailsList;
	}

	/**
	 * @return The title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @return The program id
	 */
	public String getpId()
	{
		return pId;
	}

	@Override
	public int hashCode()
	{
		int result = pId != null ? pId.hashCode() : 0;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (img != null ? img.hashCode() : 0);
		result = 31 * result + (programDetailsList != null ? programDetailsList.hashCode() : 0);
		return result;
	}

	/**
	 * @param img The img
	 */
	public void setImg(String img)
	{
		this.img = img;
	}

	/**
	 * @param title The title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
}
