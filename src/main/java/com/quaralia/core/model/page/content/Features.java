/*
 * Page content item that carries a single Share, parceled by Features$$Parcelable.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.page.header.Share;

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
public class Features implements PageContentItem {
    /**
     * Written and read as the only field of Features$$Parcelable.
     */
    public final Share share;
}
