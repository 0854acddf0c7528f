/*
 * Page content item with five strings and a key-value map, fixed by the constructor, plus a style
 * that is the only field replaceable later, through its Lombok setter.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.network.adapter.KeyValueMap;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel
public class DfpVideo implements PageContentItem {

	@Getter
	public final String id;

	@Getter
	public final String type;

	@KeyValueMap
	@Getter
	public final Map<String, String> customParams;

	@Getter
	public final String template;

	@Getter
	public final String size;

	@Getter
	public final String adUnit;

	@Getter
	@Setter
	public Style style;

	/**
	 * Package-private, so instances are built inside this package, including by
	 * DfpVideo$$Parcelable.read; the map reference is kept as passed.
	 */
	DfpVideo(String id, String type, Map<String, String> customParams, String template, String size, String adUnit, Style style) {
		this.id = id;
		this.type = type;
		this.customParams = customParams;
		this.template = template;
		this.size = size;
		this.adUnit = adUnit;
		this.style = style;
	}

}
