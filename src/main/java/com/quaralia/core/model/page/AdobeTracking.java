/*
 * Immutable tracking record of a page name and an optional map of string custom parameters, sent
 * as a Java Serializable or through Parceler.
 */
package com.quaralia.core.model.page;

import com.quaralia.core.network.adapter.KeyValueMap;

import java.io.Serializable;
import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import org.parceler.Parcel;

@Getter
@EqualsAndHashCode
@ToString
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@Builder
@Parcel
public class AdobeTracking implements Serializable {
    public final String page;

    /**
     * May be null; the parcel writer sends size -1 for that case and the reader restores null.
     */
    @KeyValueMap
    public final Map<String, String> customParams;
}
