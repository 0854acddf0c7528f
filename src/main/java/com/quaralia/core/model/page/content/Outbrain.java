/*
 * Content item with an id, a type, a string map of custom parameters, a template, a url and a
 * widgetId, parceled by Outbrain$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.network.adapter.KeyValueMap;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

import org.parceler.Parcel;

@Parcel
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class Outbrain implements PageContentItem {
    public final String id;
    public final String type;

    /**
     * May be null; the parceler keeps null distinct from empty.
     */
    @KeyValueMap
    public final Map<String, String> customParams;

    public final String template;

    public final String url;

    public final String widgetId;
}
