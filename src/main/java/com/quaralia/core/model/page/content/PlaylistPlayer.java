/*
 * Page content item holding one PlaylistItem, parceled by PlaylistPlayer$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import org.parceler.Parcel;

@lombok.AllArgsConstructor
@lombok.Builder
@lombok.EqualsAndHashCode
@lombok.ToString
@Parcel
public class PlaylistPlayer implements PageContentItem {

    public final PlaylistItem item;

}
