/*
 * Page content item with id, type and template strings, parceled by SmartBanner$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import org.parceler.Parcel;

@lombok.Builder
@Parcel
public class SmartBanner implements PageContentItem {

    public final String id;
    public final String type;
    public final String template;

}
