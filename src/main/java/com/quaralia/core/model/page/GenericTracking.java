/*
 * Tracking event record with string parameters and two GenericContent values. Lombok supplies the
 * constructor, builder, equality and toString. The field order fixes the constructor parameters
 * that GenericTracking$$Parcelable.read passes.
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
public class GenericTracking implements Serializable {

    public final String eventType;
    @KeyValueMap
    public final Map<String, String> customParams;
    public final GenericContent contentType;
    public final GenericContent contentId;

}
