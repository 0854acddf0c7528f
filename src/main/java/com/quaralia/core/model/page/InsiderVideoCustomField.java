/*
 * Immutable video details attached to a page. Moshi maps the snake_case JSON keys onto the fields,
 * and the class also supports Parceler and Java serialization.
 */
package com.quaralia.core.model.page;

import com.squareup.moshi.Json;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

import org.parceler.Parcel;

@Parcel
@Value
@NonFinal
@Builder
public class InsiderVideoCustomField implements Serializable {

    public final String id;

    @Json(name = "video_content_type")
    public final String videoContentType;

    @Json(name = "video_url")
    public final String videoUrl;

    @Json(name = "video_hn")
    public final String videoHn;

    @Json(name = "video_name")
    public final String videoName;

    @Json(name = "video_player_name")
    public final String videoPlayerName;

    @Json(name = "video_duration")
    public final int videoDuration;

    @Json(name = "video_publication_date")
    public final long videoPublicationDate;
}
