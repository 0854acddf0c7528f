/*
 * Up to four lines of quiz instructions, each mapped by Gson from a JSON object key "1" to "4"
 * through @SerializedName. The getters and setters use numbered names get_1 to get_4 and set_1 to
 * set_4, each bound to the matching line field. Equality and hashing take all four lines in order,
 * a missing line counting as null.
 */
package com.quaralia.express.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizInstruction implements Serializable
{
	/**
	 * The JSON key is the digit, not the field name, so renaming line1 does not change what it
	 * reads.
	 */
	@SerializedName("1")
	private String line1;
	@SerializedName("2")
	private String line2;
	@SerializedName("3")
	private String line3;
	@SerializedName("4")
	private String line4;

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (!(o instanceof QuizInstruction)) return false;

		QuizInstruction that = (QuizInstruction) o;

		return !(line1 != null ? !line1.equals(that.line1) : that.line1 != null) &&
				!(line2 != null ? !line2.equals(that.line2) : that.line2 != null) &&
				!(line3 != null ? !line3.equals(that.line3) : that.line3 != null) &&
				!(line4 != null ? !line4.equals(that.line4) : that.line4 != null);

	}

	public String get_1()
	{
		return line1;
	}

	public String get_2()
	{
		return line2;
	}

	public String get_3()
	{
		return line3;
	}

	public String get_4()
	{
		return line4;
	}

	@Override
	public int hashCode()
	{
		int result = line1 != null ? line1.hashCode() : 0;
		result = 31 * result + (line2 != null ? line2.hashCode() : 0);
		result = 31 * result + (line3 != null ? line3.hashCode() : 0);
		result = 31 * result + (line4 != null ? line4.hashCode() : 0);
		return result;
	}

	public void set_1(String line1)
	{
		this.line1 = line1;
	}

	public void set_2(String line2)
	{
		this.line2 = line2;
	}

	public void set_3(String line3)
	{
		this.line3 = line3;
	}

	public void set_4(String line4)
	{
		this.line4 = line4;
	}
}
