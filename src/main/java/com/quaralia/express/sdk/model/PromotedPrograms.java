/*
 * Gson-mapped pair of NewestProgramsList groups, one for newest programs and one for random ones.
 * Both lists start as null and stay null when the JSON omits them, so readers must check before
 * iterating.
 */
package com.quaralia.express.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PromotedPrograms
{
	@Expose
	private List<NewestProgramsList> newestProgramsList = null;
	@Expose
	private List<NewestProgramsList> randomProgramsList = null;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (!(o instanceof PromotedPrograms)) return false;

		PromotedPrograms that = (PromotedPrograms) o;

		// Both lists must be equal by List.equals, which compares each NewestProgramsList in order
		// through its own equals, down to the Program entries.
		return !(newestProgramsList != null ? !newestProgramsList.equals(that.newestProgramsList) : that
				.newestProgramsList != null) && !(randomProgramsList != null ? !randomProgramsList.equals(that
				.randomProgramsList) : that.randomProgramsList != null);

	}

	/**
	 * @return The newestProgramsList
	 */
	public List<NewestProgramsList> getNewestProgramsList()
	{
		return newestProgramsList;
	}

	/**
	 * @return The randomProgramsList
	 */
	public List<NewestProgramsList> getRandomProgramsList()
	{
		return randomProgramsList;
	}

	@Override
	public int hashCode()
	{
		// Uses the same two lists as equals, in the same order, a null adding 0.
		int result = newestProgramsList != null ? newestProgramsList.hashCode() : 0;
		result = 31 * result + (randomProgramsList != null ? randomProgramsList.hashCode() : 0);
		return result;
	}

	/**
	 * @param newestProgramsList The newestProgramsList
	 */
	public void setNewestProgramsList(List<NewestProgramsList> newestProgramsList)
	{
		this.newestProgramsList = newestProgramsList;
	}

	/**
	 * @param randomProgramsList The randomProgramsList
	 */
	public void setRandomProgramsList(List<NewestProgramsList> randomProgramsList)
	{
		this.randomProgramsList = randomProgramsList;
	}
}
