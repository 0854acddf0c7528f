/*
 * Holds a non-final list of OfflinePage entries; a null list and an empty list stay distinct
 * through parceling.
 */
package com.quaralia.core.model.structure.configuration;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
@Builder
public class OfflineConfiguration {
    public List<OfflinePage> pages;

    OfflineConfiguration(List<OfflinePage> pages) {
        this.pages = pages;
    }
}
