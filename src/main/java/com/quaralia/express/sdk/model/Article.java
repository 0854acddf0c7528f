/*
 * Article model extending Wire with a location, two integer counters b and g, several string
 * fields and a list of related articles. As a GeolocableBean it reports lat and lng widened to
 * double and turns the comparison of b with g into exactly one of the green, neutral or red counts
 * being 1. equals and hashCode cover only the fields declared here and do not call the inherited
 * versions, so inherited data such as text takes no part.
 */
package com.quaralia.express.sdk.model;

import java.util.Date;
import java.util.List;

public class Article extends Wire implements GeolocableBean
{
	private String pId;
	private int b;
	private int g;
	private float lat;
	private float lng;
	private String hn;
	private String videoUri;
	private String teaser;
	
	private List<Article> related;

	public Article()
	{}
	
	/**
	 * Sets only b, leaving g at 0, so for r = 3 getRedCount returns 1.
	 */
	public Article(int r)
	{
		b = r;
	}
	
	/**
	 * Puts d straight into the transient cache that ItemBase.getDate returns, so getDate gives d
	 * instead of a date computed from uts.
	 */
	public Article(Date d)
	{
		dateFormated = d;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if(!(o instanceof Article)) return false;

		Article article = (Article) o;

		if(b != article.b) return false;
		if(g != article.g) return false;
		// Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself, unlike ==.
		if(Float.compare(article.lat, lat) != 0) return false;
		if(Float.compare(article.lng, lng) != 0) return false;
		if(pId != null ? !pId.equals(article.pId) : article.pId != null)
			return false;
		if(hn != null ? !hn.equals(article.hn) : article.hn != null)
			return false;
		if(videoUri != null ? !videoUri.equals(article.videoUri) : article.videoUri != null)
			return false;
		if(teaser != null ? !teaser.equals(article.teaser) : article.teaser != null) return false;
		// List.equals compares the related articles element by element with Article.equals,
		// recursing into their own related lists.
		return !(related != null ? !related.equals(article.related) : article.related != null);

	}

	public int getB()
	{
		return b;
	}

	public int getG()
	{
		return g;
	}

	@Override
	public int getGreenCount()
	{
		// Example: g = 5 and b = 3 give green 1, neutral 0, red 0; the three comparisons exclude
		// each other, so the counts always sum to 1.
		return g > b ? 1 : 0;
	}

	public String getHn()
	{
		return hn;
	}

	public float getLat()
	{
		return lat;
	}

	@Override
	public double getLatitude()
	{
		return lat;
	}

	public float getLng()
	{
		return lng;
	}

	@Override
	public double getLongitude()
	{
		return lng;
	}

	@Override
	public int getNeutralCount()
	{
		return g == b ? 1 : 0;
	}

	@Override
	public int getRedCount()
	{
		return b > g ? 1 : 0;
	}

	public List<Article> getRelated()
	{
		return related;
	}

	public String getSubtitle()
	{
		// Returns the same inherited text as getText.
		return text;
	}

	public String getTeaser()
	{
		return teaser;
	}

	@Override
	public String getText()
	{
		return text;
	}

	public int getTotalGB()
	{
		return g + b;
	}

	public String getVideoUri()
	{
		return videoUri;
	}

	public String getpId()
	{
		return pId;
	}

	@Override
	public int hashCode()
	{
		int result = pId != null ? pId.hashCode() : 0;
		result = 31 * result + b;
		result = 31 * result + g;
		// A zero coordinate adds 0; -0.0f also adds 0 because it == +0.0f, which only gives two
		// unequal articles the same hash.
		result = 31 * result + (lat != +0.0f ? Float.floatToIntBits(lat) : 0);
		result = 31 * result + (lng != +0.0f ? Float.floatToIntBits(lng) : 0);
		result = 31 * result + (hn != null ? hn.hashCode() : 0);
		result = 31 * result + (videoUri != null ? videoUri.hashCode() : 0);
		result = 31 * result + (teaser != null ? teaser.hashCode() : 0);
		result = 31 * result + (related != null ? related.hashCode() : 0);
		return result;
	}

	public void setB(int b)
	{
		this.b = b;
	}

	public void setG(int g)
	{
		this.g = g;
	}

	public void setHn(String hn)
	{
		this.hn = hn;
	}

	public void setLat(float lat)
	{
		this.lat = lat;
	}

	public void setLng(float lng)
	{
		this.lng = lng;
	}

	public void setRelated(List<Article> related)
	{
		this.related = related;
	}

	public void setTeaser(String teaser)
	{
		this.teaser = teaser;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setVideoUri(String videoUri)
	{
		this.videoUri = videoUri;
	}

	public void setpId(String pId)
	{
		this.pId = pId;
	}


	/**
	 * Pairs a tracker string with one Article in public fields; equality and hashing use both, the
	 * Article through Article.equals.
	 */
	public static class ArticleList
	{
		public String tracker;
		public Article articlelist;

		@Override
		public boolean equals(Object o)
		{
			if (this == o) return true;

			if (!(o instanceof ArticleList)) return false;

			ArticleList that = (ArticleList) o;

			if (articlelist != null ? !articlelist.equals(that.articlelist) : that.articlelist != null)
				return false;
			if (tracker != null ? !tracker.equals(that.tracker) : that.tracker != null) return false;

			return true;
		}

		@Override
		public int hashCode()
		{
			int result = articlelist != null ? articlelist.hashCode() : 0;
			result = 31 * result + (tracker != null ? tracker.hashCode() : 0);
			return result;
		}
	}
}
