/*
 * Immutable page-content item made of string settings plus an optional map of custom parameters.
 * All fields are public and final, set once by the package-private constructor, which
 * Taboola$$Parcelable calls when rebuilding an instance from a Parcel.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.network.adapter.KeyValueMap;

import java.util.Map;

public class Taboola implements PageContentItem {

    public final String id;
    public final String type;
    @KeyValueMap
    public final Map<String, String> customParams;
    public final String template;
    public final String publisher;
    public final String url;
    public final String mode;
    public final String pageType;
    public final String targetType;
    public final String placement;

    Taboola(String id, String type,
            Map<String, String> customParams, String template, String publisher, String url, String mode,
            String pageType, String targetType, String placement) {
        this.id = id;
        this.type = type;
        // The map reference is stored as passed, not copied, so it may be null, and later changes
        // made through that same reference show up here.
        this.customParams = customParams;
        this.template = template;
        this.publisher = publisher;
        this.url = url;
        this.mode = mode;
        this.pageType = pageType;
        this.targetType = targetType;
        this.placement = placement;
    }

}
