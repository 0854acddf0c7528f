/*
 * Serializable base for content items holding an id, title, a uts timestamp in seconds, theme and
 * vertical ids, a url and an image string. getDate turns uts into a Date once and caches it, while
 * getTheme and getVertical search CountryManager's lists for the matching ThemeItem or
 * VerticalItem on every call.
 */
package com.quaralia.express.sdk.model;

import android.util.Log;

import com.quaralia.express.sdk.manager.CountryManager;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class ItemBase implements Serializable
{
	private static final String LOG_TAG = ItemBase.class.getSimpleName();
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	protected long uts;
	private String tId;
	private String vId;
	private String url;
	private String imageProgram;
	/**
	 * Being transient, the cache is not serialized and is rebuilt from uts by getDate on first
	 * use.
	 */
	protected transient Date dateFormated;

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if(!(o instanceof ItemBase)) return false;

		ItemBase itemBase = (ItemBase) o;

		if(uts != itemBase.uts) return false;
		if(id != null ? !id.equals(itemBase.id) : itemBase.id != null)
			return false;
		if(title != null ? !title.equals(itemBase.title) : itemBase.title != null)
			return false;
		if(tId != null ? !tId.equals(itemBase.tId) : itemBase.tId != null)
			return false;
		if(url != null ? !url.equals(itemBase.url) : itemBase.url != null)
			return false;
		if(imageProgram != null ? !imageProgram.equals(itemBase.imageProgram) :
				itemBase.imageProgram != null)
			return false;
		// Dates are compared through getDate, which fills the cache on either object if empty; vId
		// takes no part in equals or hashCode.
		return getDate().equals(itemBase.getDate());

	}

	public Date getDate()
	{
		// Example: uts 1500 gives a Date 1500000 ms after the epoch; once cached, later changes to
		// uts are not reflected.
		if (dateFormated == null)
		{
			// convert seconds to milliseconds
			dateFormated = new Date(uts * 1000L);
		}
		return dateFormated;
	}

	public String getId()
	{
		return id;
	}

	public String getImageProgram()
	{
		return imageProgram;
	}


	public String getTId()
	{
		return tId;
	}

	public ThemeItem getTheme()
	{
		// Linear scan on each call where the first theme whose id equals tId wins; a null tId
		// returns null without logging.
		if(tId != null){
			for(ThemeItem themeItem : CountryManager.getInstance().getThemes()){
				if(tId.equals(themeItem.getId())){
					return themeItem;
				}
			}
			Log.w(LOG_TAG, "cannot find a Theme for id: "+tId);
		}
		return null;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}

	public long getUts()
	{
		return uts;
	}

	public String getVId()
	{
		return vId;
	}

	public VerticalItem getVertical()
	{
		if(vId != null){
			for(VerticalItem vertical : CountryManager.getInstance().getVerticals()){
				if(vId.equals(vertical.getId())){
					return vertical;
				}
			}
			Log.w(LOG_TAG, "cannot find a Vertical for id: "+vId);
		}
		return null;
	}

	@Override
	public int hashCode()
	{
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (title != null ? title.hashCode() : 0);
		// Folds the 64-bit uts into an int by XORing its high and low halves, as Long.hashCode
		// does.
		result = 31 * result + (int) (uts ^ (uts >>> 32));
		result = 31 * result + (tId != null ? tId.hashCode() : 0);
		result = 31 * result + (url != null ? url.hashCode() : 0);
		result = 31 * result + (imageProgram != null ? imageProgram.hashCode() : 0);
		result = 31 * result + getDate().hashCode();
		return result;
	}

	public void setImageProgram(String imageProgram)
	{
		this.imageProgram = imageProgram;
	}

	public void setTId(String themeId)
	{
		this.tId = themeId;
	}

	public void setVId(String verticalId)
	{
		this.vId = verticalId;
	}
}
