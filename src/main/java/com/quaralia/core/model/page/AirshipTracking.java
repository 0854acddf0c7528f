/*
 * Immutable tracking event with a type, a name and optional string key/value parameters; Lombok
 * adds the constructor, builder, accessors, equals and hashCode.
 */
package com.quaralia.core.model.page;

import com.quaralia.core.network.adapter.KeyValueMap;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Builder
@Data
@AllArgsConstructor
public class AirshipTracking implements Serializable {

    public final String type;
    public final String name;
    @KeyValueMap
    public final Map<String, String> customParams;
}
