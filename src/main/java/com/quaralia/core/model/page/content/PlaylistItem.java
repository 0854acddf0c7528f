/*
 * Playlist entry combining id, type and title with a video, image, features, tracking, an optional
 * call-to-action flag and a link.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.Tracking;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@AllArgsConstructor
@Builder
@EqualsAndHashCode
@ToString
public class PlaylistItem implements PageContentItem {
    public final String id;
    public final String type;
    public final String title;
    public final Video video;
    public final TypedUrl image;
    public final Features features;
    public final Tracking tracking;
    /**
     * The only non-final field, and a nullable Boolean: null, true and false all survive
     * parceling.
     */
    public Boolean hideCta;
    public final TypedUrl link;
}
