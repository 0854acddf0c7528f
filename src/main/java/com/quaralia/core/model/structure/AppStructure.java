/*
 * Immutable holder for the global configuration, menu entries and UI wordings keyed by
 * UiStringKey, with Lombok builder, equality and string form, marked for Parceler.
 */
package com.quaralia.core.model.structure;

import com.quaralia.core.model.structure.configuration.GlobalConfiguration;
import com.quaralia.core.model.structure.menu.MenuEntry;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import app.i18n.UiStringKey;
import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@ToString
@Parcel
public class AppStructure {
    public final GlobalConfiguration config;
    public final List<MenuEntry> menus;

    public final Map<UiStringKey, String> wordings;

    /**
     * A null wordings map makes this throw NullPointerException, as does a null key with no
     * matching entry.
     */
    public String getWording(UiStringKey key) {
        String wording = wordings.get(key);

        // Falls back to the key itself when no wording is defined
        return (wording == null) ? key.toString() : wording;
    }
}
