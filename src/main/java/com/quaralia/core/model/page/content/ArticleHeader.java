/*
 * Immutable header data for one article in a page, with its text, media, styled labels and a
 * disclaimer flag. Parceler uses the 13-argument constructor that Lombok's @Builder supplies, so
 * the field order matters.
 */
package com.quaralia.core.model.page.content;

import com.quaralia.core.model.TypedUrl;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

/**
 * Header of an article in a page.
 */
@Parcel
@Builder
@EqualsAndHashCode
@ToString
public class ArticleHeader implements PageContentItem {

    public final String id;

    public final String type;

    public final String title;

    public final String summary;

    /**
     * Read and written as a long, after summary and before url.
     */
    public final long dateUts;

    public final String url;

    public final String contributors;

    public final Featured featured;

    public final TypedUrl image;

    public final TypedUrl video;

    public final StyledText ribbon;

    public final StyledText label;

    public final boolean showOpinionDisclaimer;
}
