package com.quaralia.core.model;

import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

/**
 * params may be null. After parceling it comes back as a HashMap holding the same entries, or as
 * null.
 */
@Parcel
@EqualsAndHashCode
@ToString
public class DeepLinking {
    public final String language;
    public final String page;
    public final Map<String, String> params;

    @Builder
    public DeepLinking(String language, String page, Map<String, String> params) {
        this.language = language;
        this.page = page;
        this.params = params;
    }
}
