/*
 * Tracking record with a final event type and a final map of string parameters. Lombok supplies
 * the all-args constructor, builder, equality and toString, and @Parcel marks it for its
 * Parcelable wrapper.
 */
package com.quaralia.core.model.page;

import com.quaralia.core.network.adapter.KeyValueMap;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@AllArgsConstructor
@Builder
@ToString
@Parcel
public class FirebaseTracking implements Serializable {

    public final String eventType;
    @KeyValueMap
    public final Map<String, String> customParams;

}
