/*
 * Program item adding its own id, title and two image strings to ItemBase. getpImage prefers
 * pImage and falls back to img; getpTitle prefers pTitle and falls back to the ItemBase title.
 */
package com.quaralia.express.sdk.model;

import java.io.Serializable;

public class Program  extends ItemBase implements Serializable
{
	private String img;
	private String pId;
	private String pImage;
	private String pTitle;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Program) || !super.equals(o)) return false;

		Program program = (Program) o;

		// Compares raw fields, not the fallbacks: pImage null with img "a" differs from pImage "a"
		// with img null, though getpImage returns "a" for both.
		return !(pImage != null ? !pImage.equals(program.pImage) : program.pImage != null) &&
				!(img != null ? !img.equals(program.img) : program.img != null) &&
				!(pTitle != null ? !pTitle.equals(program.pTitle) : program.pTitle != null) &&
				!(pId != null ? !pId.equals(program.pId) : program.pId != null);

	}

	public String getpId()
	{
		return pId;
	}

	public String getpImage()
	{
		return (pImage==null) ? img :  pImage;
	}

	public String getpTitle()
	{
		return (pTitle==null) ? super.getTitle() : pTitle;
	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		result = 31 * result + (pImage != null ? pImage.hashCode() : 0);
		result = 31 * result + (img != null ? img.hashCode() : 0);
		result = 31 * result + (pTitle != null ? pTitle.hashCode() : 0);
		result = 31 * result + (pId != null ? pId.hashCode() : 0);
		return result;
	}
}
