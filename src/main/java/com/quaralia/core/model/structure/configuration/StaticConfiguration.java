/*
 * Holds app configuration values parsed from JSON by Moshi, where each @Json name is the JSON key
 * for its field. Lombok adds equals, hashCode, toString and a builder whose all-args constructor
 * takes the fields in declaration order. StaticConfiguration$$Parcelable relies on that order.
 */
package com.quaralia.core.model.structure.configuration;

import com.quaralia.core.model.TypedUrl;
import com.squareup.moshi.Json;

import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
@Builder
public class StaticConfiguration {
    /**
     * May be null; the parcel wrapper writes a size of -1 for that case and restores null on read.
     */
    @Json(name = "teadsPlacementIds")
    public final Map<String, String> teadsPlacementIds;
    @Json(name = "appsupport")
    public final String appSupport;
    @Json(name = "tellus")
    public final String tellUs;
    @Json(name = "offlinehelplink")
    public final TypedUrl offlineHelpLink;
    @Json(name = "datasavinghelplink")
    public final TypedUrl dataSavingHelpLink;
    @Json(name = "aboutafricanewslink")
    public final TypedUrl aboutTellaRiaLink;
    @Json(name = "privacypolicylink")
    public final TypedUrl privacyPolicyLink;
    @Json(name = "feedbacklink")
    public final TypedUrl feedbackLink;
    @Json(name = "lightmodestyle")
    public final String lightmodestyle;
    @Json(name = "darkmodestyle")
    public final String darkmodestyle;
    @Json(name = "notificationlink")
    public final TypedUrl notificationLink;
    @Json(name = "nbSessionsWithoutAdsPressure")
    public final String nbSessionWithoutAdsPressure;
}
