/*
 * Immutable language entry with id, title, ISO code and a right-to-left flag, parcelable through
 * Parceler annotations.
 */
package com.quaralia.core.model.language;

import com.quaralia.core.network.adapter.IntBoolean;

import lombok.Builder;
import lombok.Data;

import org.parceler.Parcel;

@Data
@Builder
@Parcel
public class AppLanguage {
    public final String id;

    public final String title;

    public final String iso;

    @IntBoolean
    public final boolean rtl;
}
