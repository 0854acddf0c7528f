/*
 * Page content button carrying an id, code, title, tracking data, live and geoblock flags, a link
 * and a stream string. RemoteButton$$Parcelable parcels it field by field.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Tracking;

import org.parceler.Parcel;

@lombok.Builder
@lombok.EqualsAndHashCode
@lombok.ToString
@Parcel
public class RemoteButton implements PageContentItem {

    public final String id;
    public final String code;
    public final String title;
    public final Tracking tracking;
    public final boolean isLiveEnabled;
    public final boolean isGeoblocked;
    public final TypedUrl link;
    public String stream;

}
