/*
 * Paged container of Program entries on top of ItemBase, with page and byPage kept as strings. The
 * class offers getters only for its three fields.
 */
package com.quaralia.express.sdk.model;

import java.io.Serializable;
import java.util.List;

public class ProgramDetails extends ItemBase implements Serializable
{
	private String page;
	private String byPage;
	private List<Program> programDetailsList;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		// ItemBase.equals must pass first, so the inherited id, title, uts and date have to match
		// before page, byPage and the list are checked.
		if (!(o instanceof ProgramDetails) || !super.equals(o)) return false;

		ProgramDetails that = (ProgramDetails) o;

		return !(page != null ? !page.equals(that.page) : that.page != null) &&
				!(byPage != null ? !byPage.equals(that.byPage) : that.byPage != null) &&
				!(programDetailsList != null ? !programDetailsList.equals(that.programDetailsList) : that.programDetailsList != null);

	}

	public String getByPage()
	{
		return byPage;
	}

	public String getPage()
	{
		return page;
	}

	public List<Program> getProgramDetailsList()
	{
		return programDetailsList;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		result = 31 * result + (page != null ? page.hashCode() : 0);
		result = 31 * result + (byPage != null ? byPage.hashCode() : 0);
		result = 31 * result + (programDetailsList != null ? programDetailsList.hashCode() : 0);
		return result;
	}
}
